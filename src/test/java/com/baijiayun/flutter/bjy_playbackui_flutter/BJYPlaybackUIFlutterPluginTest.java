/*
 * Robolectric tests of the playback plugin through DartSide: the embedded player view that Dart
 * creates, the floating picture-in-picture mode, and the video and playback screens the plugin
 * opens. Calls go to the plugin channel and views are created under the registered view type, with
 * creation params built by viewParams. Each embedded view reports on its own channel named after
 * its view ID, while the full-screen activities report on the plugin channel and add
 * keepAlive=true to their maps. Most checks read the newest lines of dart.log or the controller
 * views of the player, and the main looper is idled or advanced to run posted work.
 */
package com.baijiayun.flutter.bjy_playbackui_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutControllerComponentBinding;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.VideoAlbumDialogFragment;
import com.brivovex.plus.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

@RunWith(RobolectricTestRunner.class)
public class BJYPlaybackUIFlutterPluginTest {
    /**
     * Method channel of the playback plugin.
     */
    private static final String CHANNEL = "bjy_playbackui_flutter";
    /**
     * View type the player view is registered under by initSDK; creating it before that returns an
     * error.
     */
    private static final String VIEW = "flutter_bjy_player_view";

    private final DartSide dart = new DartSide();

    /**
     * The outer map is a mutable HashMap so a caller can replace an entry, as the upright check
     * does with playerConfig; playerConfig itself is a mutable copy too. isOffline false makes the
     * view fetch the video with the token.
     */
    private static Map<String, Object> viewParams(String vid, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("customDomain", "brivovex");
        params.put("vid", vid);
        params.put("token", token);
        params.put("isOffline", false);
        params.put("playerConfig", new HashMap<>(Map.of("isLandscape", false)));
        return params;
    }

    /**
     * First child of the main activity's content view, which holds the embedded player; the
     * picture-in-picture tests compare the player's parent with it to tell inline from floating.
     */
    private ViewGroup flutterView() {
        return (ViewGroup) ((ViewGroup) dart.main().findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * subList is a view over the log, so the lines are read at once before more lines arrive.
     */
    private List<String> lastLines(int count) {
        return dart.log.subList(dart.log.size() - count, dart.log.size());
    }

    /**
     * Moves the main looper's clock on by the given time and runs what falls due. For example,
     * 2500 ms after start the view reports currentTime=2 of duration=95, so time is in whole
     * seconds.
     */
    private void play(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The screen's content holds a BJYVideoView as its first child; its controller binding gives
     * the buttons and labels used below.
     */
    private BjyPbLayoutControllerComponentBinding controller(Activity screen) {
        return ((BJYVideoView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getController();
    }

    @Test
    public void initSdkRegistersThePlayerViewThatPlaysAKnownVideoAndReportsOnItsChannel() {
        // Before initSDK the view type is unknown, so creation replies with an error.
        assertTrue(dart.createView(VIEW, 1, viewParams("30120001", "tk-alg-intro")).contains("-> error"));
        assertEquals("call bjy_playbackui_flutter initSDK -> success null",
                dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex")));
        dart.createView(VIEW, 1, viewParams("30120001", "tk-alg-intro"));
        // Events of view 1 go to a channel named after that view ID, not to the plugin channel.
        String events = "event com.baijiayun.flutter.NativePlayerView_1 ";
        // Creating the view yields, in this order, prepared, a time report of 0 of 95 seconds, and
        // started.
        assertEquals(Arrays.asList(events + "onPlayerStatus \"STATE_PREPARED\"",
                events + "onPlayingTime {currentTime=0, duration=95}",
                events + "onPlayerStatus \"STATE_STARTED\""), lastLines(3));
        play(Duration.ofMillis(2500));
        assertEquals(events + "onPlayingTime {currentTime=2, duration=95}", lastLines(1).get(0));

        BJYVideoView view = (BJYVideoView) flutterView().getChildAt(0);
        // The switch-screen button reports onToggleScreen true and hides the back icon.
        view.getController().coverPlayerControllerImageViewSwitchScreen.performClick();
        assertEquals(events + "onToggleScreen true", lastLines(1).get(0));
        assertEquals(View.GONE, view.getController().coverPlayerControllerImageViewBackIcon.getVisibility());

        // a player config without isLandscape shows the view upright
        Map<String, Object> upright = viewParams("30120001", "tk-alg-intro");
        upright.put("playerConfig", new HashMap<>());
        // The create call answers with the new view's ID.
        assertEquals("call flutter/platform_views create -> success 2", dart.createView(VIEW, 2, upright));
    }

    @Test
    public void anUnknownVideoOrAWrongTokenSendsOnError() {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        // Unknown video gives code 5001 and a wrong token for a known video gives 5002, each on
        // the channel of its own view.
        dart.createView(VIEW, 1, viewParams("30129999", "tk-alg-intro"));
        assertEquals("event com.baijiayun.flutter.NativePlayerView_1 onError {code=5001, message=unknown video 30129999}",
                lastLines(1).get(0));
        dart.createView(VIEW, 2, viewParams("30120001", "tk-fair-trailer"));
        assertEquals("event com.baijiayun.flutter.NativePlayerView_2 onError {code=5002, message=wrong token for video 30120001}",
                lastLines(1).get(0));
    }

    @Test
    public void thePipToggleFloatsTheViewAndReachesOnPiPStateChanged() {
        // With the overlay permission already granted, the pip button floats the player at once.
        ShadowSettings.setCanDrawOverlays(true);
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        dart.createView(VIEW, 1, viewParams("30120002", "tk-fair-trailer"));
        BJYVideoView view = (BJYVideoView) flutterView().getChildAt(0);

        view.getController().coverPlayerControllerPip.performClick();
        assertEquals("event bjy_playbackui_flutter onPiPStateChanged true", lastLines(1).get(0));
        // Floating takes the player out of the embedded container.
        assertNotSame(flutterView(), view.getParent());
        view.getController().coverPlayerControllerPip.performClick();
        assertEquals("event bjy_playbackui_flutter onPiPStateChanged false", lastLines(1).get(0));
        // The player is back in the container only after the main looper has run its queued tasks,
        // so the parent is checked after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(flutterView(), view.getParent());
    }

    @Test
    public void afterARotationPipBelongsToTheNewActivityAndEndsWithIt() {
        // Without the overlay permission the two clicks before the rotation do not leave the
        // player floating; the test only checks behaviour after the rotation.
        ShadowSettings.setCanDrawOverlays(false);
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        dart.createView(VIEW, 1, viewParams("30120002", "tk-fair-trailer"));
        BJYVideoView view = (BJYVideoView) flutterView().getChildAt(0);
        view.getController().coverPlayerControllerPip.performClick();
        view.getController().coverPlayerControllerPip.performClick();

        ShadowSettings.setCanDrawOverlays(true);
        // A FragmentActivity taken through setup; the plugin is detached for a configuration
        // change and then reattached to it, the sequence an engine goes through when its activity
        // is recreated.
        ActivityController<FragmentActivity> rotated = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The plugin instance is fetched from the main activity's engine by its class.
        ActivityAware plugin = (ActivityAware) dart.main().getFlutterEngine().getPlugins().get(BJYPlaybackUIFlutterPlugin.class);
        plugin.onDetachedFromActivityForConfigChanges();
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(rotated.get(), rotated.get().getLifecycle()));
        // After reattaching, the pip button floats the player even though the embedded container
        // still sits in the main activity.
        view.getController().coverPlayerControllerPip.performClick();
        assertNotSame(flutterView(), view.getParent());
        // Taking the new activity through pause, stop and destroy pauses the floating player, the
        // last line being the view's paused status.
        rotated.pause().stop().destroy();
        assertEquals("event com.baijiayun.flutter.NativePlayerView_1 onPlayerStatus \"STATE_PAUSED\"", lastLines(1).get(0));
    }

    @Test
    public void pipAsksForTheOverlayPermissionAndFloatsOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        dart.createView(VIEW, 1, viewParams("30120002", "tk-fair-trailer"));
        BJYVideoView view = (BJYVideoView) flutterView().getChildAt(0);

        // With the permission denied, the click starts the system screen for the overlay
        // permission and the player stays embedded.
        view.getController().coverPlayerControllerPip.performClick();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertSame(flutterView(), view.getParent());
        ShadowSettings.setCanDrawOverlays(true);
        // The result is delivered to the main activity; once the permission is granted there, the
        // player floats.
        shadowOf(dart.main()).receiveResult(asked, Activity.RESULT_OK, null);
        assertNotSame(flutterView(), view.getParent());
    }

    @Test
    public void startVideoOpensTheVideoScreenThatReportsToDartAndItsClosingIsSent() {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        // startVideo replies with success before the screen's own events are checked.
        assertEquals("call bjy_playbackui_flutter startVideo -> success null", dart.call(CHANNEL, "startVideo",
                Map.of("videoID", "30120002", "token", "tk-fair-trailer", "videoConfig", new HashMap<>())));
        assertTrue(dart.top() instanceof VideoPlayActivity);
        // Screen events go to the plugin channel and their maps carry keepAlive=true; the trailer
        // lasts 40 seconds.
        assertEquals(Arrays.asList("event bjy_playbackui_flutter onPlayerStatus \"STATE_PREPARED\"",
                "event bjy_playbackui_flutter onPlayingTime {currentTime=0, duration=40, keepAlive=true}",
                "event bjy_playbackui_flutter onPlayerStatus \"STATE_STARTED\""), lastLines(3));
        // All texts of the screen in order: the title, elapsed and total time, the rate label and
        // one more button label.
        assertEquals(Arrays.asList("Winter book fair trailer", "00:00", "00:40", "1.0x", "字幕"), dart.texts());

        // The play-state button pauses, reported as a paused status.
        controller(dart.top()).coverPlayerControllerImageViewPlayState.performClick();
        assertEquals("event bjy_playbackui_flutter onPlayerStatus \"STATE_PAUSED\"", lastLines(1).get(0));
        dart.back();
        // Back sends onPlaybackPageDismissed with null before the screen closes.
        assertEquals(Arrays.asList("event bjy_playbackui_flutter onPlaybackPageDismissed null", "closed 1"), lastLines(2));
    }

    @Test
    public void startPlaybackPlaysTheRoomSessionOrClipAndRefusesAnUnknownRoom() {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        // session_id in the playback config picks which session of the room is played.
        assertEquals("call bjy_playbackui_flutter startPlayback -> success null", dart.call(CHANNEL, "startPlayback",
                Map.of("roomID", "22120100002", "roomToken", "pb-fair24",
                "playbackConfig", new HashMap<>(Map.of("session_id", "202612010002")))));
        assertTrue(dart.top() instanceof PBRoomActivity);
        assertEquals("Winter book fair, day 2", dart.texts().get(0));
        dart.back();

        dart.call(CHANNEL, "startPlayback", Map.of("roomID", "22120100001", "roomToken", "pb-alg103",
                "playbackConfig", new HashMap<>(Map.of("clipedVersion", 1))));
        assertEquals(Arrays.asList("Algebra I, lesson 3 (clip)", "00:00", "10:00"), dart.texts().subList(0, 3));
        dart.back();

        // With neither key in the config the room is looked up as session 0 and version -1, which
        // this room does not have, so onError with code 5003 follows.
        dart.call(CHANNEL, "startPlayback", Map.of("roomID", "22120100002", "roomToken", "pb-fair24",
                "playbackConfig", new HashMap<>()));
        assertEquals("event bjy_playbackui_flutter onError {code=5003, keepAlive=true, "
                + "message=unknown room 22120100002 session 0 version -1}", lastLines(1).get(0));
    }

    @Test
    public void theVideoScreenFollowsTheConfig() {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        // Each flag is checked below: landscape sets the sensor-landscape orientation, supportSeek
        // false disables the seek bar, and the other two hide the rate and switch-screen buttons.
        dart.call(CHANNEL, "startVideo", Map.of("videoID", "30120001", "token", "tk-alg-intro", "videoConfig",
                new HashMap<>(Map.of("isLandscape", true, "supportSeek", false, "supportVideoRate", false,
                        "enableToggleScreen", false))));
        Activity screen = dart.top();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        BjyPbLayoutControllerComponentBinding controller = controller(screen);
        assertFalse(controller.coverPlayerControllerSeekBar.isEnabled());
        assertEquals(View.GONE, controller.coverPlayerControllerRate.getVisibility());
        assertEquals(View.GONE, controller.coverPlayerControllerImageViewSwitchScreen.getVisibility());
    }

    @Test
    public void theAlbumDialogPlaysAnotherVideoOfTheAlbumButNotAnExpiredOne() {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        dart.call(CHANNEL, "startVideo", Map.of("videoID", "30120001", "token", "tk-alg-intro",
                "videoConfig", new HashMap<>()));
        AppCompatActivity screen = (AppCompatActivity) dart.top();
        controller(screen).coverPlayerControllerAlbum.performClick();
        // The album dialog fragment is added under the tag "album" and is looked up only after
        // settle().
        dart.settle();
        VideoAlbumDialogFragment album = (VideoAlbumDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("album");
        RecyclerView rows = album.requireView().findViewById(R.id.album_recycler);
        // Robolectric runs no layout pass here, so the list is measured and laid out by hand to
        // create its rows; measure(0, 0) passes unspecified specs of size zero.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Three videos in the album, with the current one, the first row, marked as selected.
        assertEquals(3, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.album_selected_icon_iv).getVisibility());

        rows.getChildAt(2).performClick();
        dart.settle();
        // Picking the third row plays nothing and shows only a toast with this text.
        assertEquals("toast 该视频已过期", lastLines(1).get(0));
        rows.getChildAt(1).performClick();
        dart.settle();
        // The second row plays another video: its title, the album button label, and its times of
        // zero and five minutes.
        assertEquals(Arrays.asList("Algebra I, exercises", "选集", "00:00", "05:00"), dart.texts().subList(0, 4));
    }
}
