/*
 * Joins a one-to-many classroom through DartSide and drives the shared OralResultPopupWindow under
 * the room's title bar. The test sets a level and shows the popup, and checks that the result text
 * is the oral string for that level. It then shows the popup again at a new level, checks the
 * earlier popup is gone, and closes the popup with its close button.
 */
package com.zalnotra.oralEvaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.brivovex.plus.DartSide;
import com.zalnotra.ui.activity.OneToManyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OralResultPopupWindowTest {
    @Test
    public void resultShowsItsLevelsWordAndClosesFromItsButton() {
        DartSide dart = new DartSide();
        dart.call("talk_cloud", "joinRoom", Map.of("serial", "100002", "password", "2222", "nickname", "Ann", "userrole", 0));
        Activity activity = dart.top();
        // The same getInstance object is used for both shows. Level and activity are set before
        // showPopupWindow, because the text is read from the content view straight after showing.
        OralResultPopupWindow result = OralResultPopupWindow.getInstance();
        result.setLevel(3);
        result.setActivity(activity);
        result.showPopupWindow(((OneToManyActivity) activity).titleBarView);
        assertTrue(result.isShowing());
        assertEquals(activity.getString(R.string.oral_3),
                ((TextView) result.getPopupWindow().getContentView().findViewById(R.id.result_txt)).getText().toString());
        // Keeps the first PopupWindow so the test can prove that showing again at level 5
        // dismisses it instead of leaving it on screen.
        PopupWindow first = result.getPopupWindow();
        result.setLevel(5);
        result.showPopupWindow(((OneToManyActivity) activity).titleBarView);
        assertFalse(first.isShowing());
        assertEquals(activity.getString(R.string.oral_5),
                ((TextView) result.getPopupWindow().getContentView().findViewById(R.id.result_txt)).getText().toString());
        // Clicking result_close on the current popup's content must dismiss it, so isShowing turns
        // false.
        result.getPopupWindow().getContentView().findViewById(R.id.result_close).performClick();
        assertFalse(result.isShowing());
    }
}
