/*
 * Robolectric tests drive the talk_cloud channel through DartSide and check the screens it opens:
 * mp4 playback in MediaPlayActivity, replay of a recorded room in OneToOneActivity, and the device
 * test screen. Before each test a local HTTP server starts, serving the 12-second
 * examples/lesson.mp4, and base keeps its address; after each test the server stops. The tests
 * pass time with dart.waitFor and read the shown times from TextViews of the top screen, so each
 * asserted time follows from the milliseconds waited.
 */
package com.example.talk_cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivovex.plus.DartSide;
import com.sun.net.httpserver.HttpServer;
import com.zalnotra.R;
import com.zalnotra.ui.activity.DynamicDeviceTestingActivity;
import com.zalnotra.ui.activity.MediaPlayActivity;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.utils.TKUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TalkCloudPlaybackTest {
    private HttpServer server;
    private String base;

    /** Serves examples/lesson.mp4 (12 s) on this machine; any other path is 404. */
    @Before
    public void serve() throws Exception {
        byte[] lesson = Files.readAllBytes(Paths.get("examples/lesson.mp4"));
        // Port 0 lets the system choose a free port; the chosen port is read back below to build
        // base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/lesson.mp4");
            // A length of -1 tells HttpServer that no body follows, which is what the 404 sends;
            // the 200 announces the exact file length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? lesson.length : -1);
            if (found) {
                exchange.getResponseBody().write(lesson);
            }
            // Closing the exchange ends the response; without it the client would wait for more of
            // the body.
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        // Delay 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * Builds the one-key, read-only argument map that joinPlayMp4Back and joinPlayBackRoom are
     * given here.
     */
    private static Map<String, Object> map(String key, Object value) {
        return Collections.singletonMap(key, value);
    }

    /**
     * The cast fails if the id on the top screen is not a TextView.
     */
    private static String text(DartSide dart, int id) {
        return ((TextView) dart.top().findViewById(id)).getText().toString();
    }

    @Test
    public void joinPlayMp4BackPlaysPausesAndSeeksTheServedFile() {
        DartSide dart = new DartSide();
        // The call already replies success while the player screen opens, before anything has
        // played.
        assertEquals("call talk_cloud joinPlayMp4Back -> success true",
                dart.call("talk_cloud", "joinPlayMp4Back", map("mp4Url", base + "lesson.mp4")));
        assertTrue(dart.top() instanceof MediaPlayActivity);
        // The total time shows the served file's 12 s as " / 00:12".
        assertEquals(" / 00:12", text(dart, R.id.total_time));
        assertTrue(dart.texts().contains("lesson.mp4"));
        // After 3000 ms of playing, the current time reads 00:03.
        dart.waitFor(3000);
        assertEquals("00:03", text(dart, R.id.curr_time));

        // Trace: 3 s played, pause, 2 s pass, resume, 1 s more, giving 00:04; the paused 2 s do
        // not count.
        dart.top().findViewById(R.id.iv_play).performClick();
        dart.waitFor(2000);
        dart.top().findViewById(R.id.iv_play).performClick();
        dart.waitFor(1000);
        assertEquals("00:04", text(dart, R.id.curr_time));

        SeekBar seekBar = dart.top().findViewById(R.id.seekBar);
        // The listener is called by hand around setProgress, because setProgress alone is not a
        // drag by the user; start and stop bracket it as a touch would.
        SeekBar.OnSeekBarChangeListener controls = shadowOf(seekBar).getOnSeekBarChangeListener();
        controls.onStartTrackingTouch(seekBar);
        seekBar.setProgress(500);
        controls.onStopTrackingTouch(seekBar);
        // The assert expects the seek to 500 to land at 6 s of the 12, so one more second of
        // playing reads 00:07.
        dart.waitFor(1000);
        assertEquals("00:07", text(dart, R.id.curr_time));
    }

    @Test
    public void fullScreenLockAndBackGoThroughTheControlsAndPlayingStopsAtTheEnd() {
        DartSide dart = new DartSide();
        dart.call("talk_cloud", "joinPlayMp4Back", map("mp4Url", base + "lesson.mp4"));
        // Full screen requests landscape and shows the landscape control bar.
        dart.top().findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, dart.top().getRequestedOrientation());
        assertEquals(View.VISIBLE, dart.top().findViewById(R.id.bottom_container_land).getVisibility());
        // With the screen locked, back only shows a toast, which DartSide records in its log.
        dart.top().findViewById(R.id.lock).performClick();
        dart.back();
        assertTrue(dart.log.contains("toast Unlock the screen first"));
        // Once unlocked, back leaves full screen instead of the player: portrait again, with the
        // portrait controls shown.
        dart.top().findViewById(R.id.lock).performClick();
        dart.back();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, dart.top().getRequestedOrientation());
        assertEquals(View.VISIBLE, dart.top().findViewById(R.id.bottom_container).getVisibility());

        // Waiting 15 s, more than the 12 s file, plays it to the end: the time stops at "  00:12"
        // and the seek bar sits at its maximum.
        dart.waitFor(15000);
        assertEquals("  00:12", text(dart, R.id.curr_time));
        SeekBar seekBar = dart.top().findViewById(R.id.seekBar);
        assertEquals(seekBar.getMax(), seekBar.getProgress());
        // Back now closes the player, so only the first screen is left.
        dart.back();
        assertEquals(1, dart.screens.size());
    }

    @Test
    public void aSlideAcrossHalfTheFullScreenSeeksHalfTheVideo() {
        DartSide dart = new DartSide();
        dart.call("talk_cloud", "joinPlayMp4Back", map("mp4Url", base + "lesson.mp4"));
        dart.top().findViewById(R.id.fullscreen).performClick();
        // Settling lets the layout run, so controls has a width to slide across.
        dart.settle();
        // The view two parents above fbg_layout is the one that takes the slide gesture.
        View controls = (View) dart.top().findViewById(R.id.fbg_layout).getParent().getParent();
        int half = controls.getWidth() / 2;
        long now = SystemClock.uptimeMillis();
        // Trace: from x 10, a move of half the width previews half of 12 s, so "00:06 / 00:12"
        // shows while the finger is still down.
        controls.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        controls.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + half, 200, 0));
        assertTrue(dart.texts().contains("00:06 / 00:12"));
        controls.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + half, 200, 0));
        // After release, 1.5 s of playing from 6 s makes the landscape time read 00:07.
        dart.waitFor(1500);
        assertEquals("00:07", text(dart, R.id.curr_time_land));
    }

    @Test
    public void aBlankUrlIsRefusedAndAMissingFileShowsTheErrorState() {
        DartSide dart = new DartSide();
        // A URL of one space is refused with an error before any screen opens, so only the first
        // screen remains.
        assertEquals("call talk_cloud joinPlayMp4Back -> error talk_cloud_invalid_arguments joinPlayMp4Back requires a non-empty mp4Url.",
                dart.call("talk_cloud", "joinPlayMp4Back", map("mp4Url", " ")));
        assertEquals(1, dart.screens.size());
        // A path that gets a 404 still opens the player, but the loading view and the portrait
        // controls are hidden and the total time stays empty.
        dart.call("talk_cloud", "joinPlayMp4Back", map("mp4Url", base + "missing.mp4"));
        assertTrue(dart.top() instanceof MediaPlayActivity);
        assertEquals(View.GONE, dart.top().findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, dart.top().findViewById(R.id.cl_portrait).getVisibility());
        assertEquals("", text(dart, R.id.total_time));
    }

    @Test
    public void joinPlayBackRoomReplaysAKnownRecordingAndReportsAnUnknownOne() {
        DartSide dart = new DartSide();
        // Serial 299999 is unknown to the room engine: entering fails with code 4001, shown as a
        // toast, and no screen opens.
        dart.call("talk_cloud", "joinPlayBackRoom", map("serial", "299999"));
        assertEquals(1, dart.screens.size());
        assertTrue(dart.log.contains("toast onEnterRoomFailed: 4001 recorded room 299999 does not exist"));

        // Serial 200001 is known, so the recorded room opens in the one-to-one classroom, with its
        // name, the class in progress and the user marked as playing back.
        assertEquals("call talk_cloud joinPlayBackRoom -> success true",
                dart.call("talk_cloud", "joinPlayBackRoom", map("serial", "200001")));
        assertTrue(dart.top() instanceof OneToOneActivity);
        assertTrue(dart.texts().contains("Maths one to one, recorded"));
        assertTrue(dart.texts().contains("In class"));
        assertTrue(TKUserUtil.mySelf_isPlayback());
    }

    @Test
    public void showDeviceStatusCheckOpensTheDeviceTestAndAnswersOrNeedsAnActivity() {
        DartSide dart = new DartSide();
        // The call answers success while the device test screen opens, which shows a camera count
        // of 0.
        assertEquals("call talk_cloud showDeviceStatusCheck -> success true",
                dart.call("talk_cloud", "showDeviceStatusCheck", null));
        assertTrue(dart.top() instanceof DynamicDeviceTestingActivity);
        assertTrue(dart.texts().contains("Cameras: 0"));
        // Once the engine is detached from its activity, the same call fails with
        // talk_cloud_no_activity.
        dart.main().getFlutterEngine().detachFromActivity();
        assertEquals("call talk_cloud showDeviceStatusCheck -> error talk_cloud_no_activity "
                        + "TalkCloudPlugin requires an attached Activity before calling this method.",
                dart.call("talk_cloud", "showDeviceStatusCheck", null));
    }
}
