/*
 * A Robolectric test checks that DartSide answers a call on a channel that no plugin registered
 * with the text "no reply", not with a result or an error.
 */
package com.brivovex.plus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void callToAChannelWithNoPluginGetsNoReply() {
        DartSide dart = new DartSide();
        assertEquals("call no_such_channel anything -> no reply", dart.call("no_such_channel", "anything", null));
    }
}
