/*
 * Robolectric tests of the playback plugin's downloads: starting, pausing, resuming and cancelling
 * by video ID or by room and session, listing the tasks, and playing what was downloaded. Calls
 * reply at once and progress comes later as downloadTaskStateCallback events, so tests block with
 * dart.waitFor on a log text before asserting. Finished files live under the app's files
 * directory, and assertWholeVideo checks their contents block by block. One test clears the
 * download manager's static instance and makes a new DartSide to check what survives a restart.
 */
package com.baijiayun.flutter.bjy_playbackui_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity;
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity;
import com.brivovex.plus.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String CHANNEL = "bjy_playbackui_flutter";
    private static final String VIDEO = "30120001";
    private static final String VIDEO_TOKEN = "tk-alg-intro";
    /**
     * One 1024-byte block per second of the 95-second video, so 97280 bytes in all.
     */
    private static final long VIDEO_LENGTH = 95 * 1024;
    private static final String ROOM = "22120100002";
    private static final String SESSION = "202612010002";

    /**
     * Not final because the restart test replaces it with a fresh DartSide.
     */
    private DartSide dart = new DartSide();

    private void downloadVideo(String videoId, String token) {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        // The call succeeds before any download event; the events are awaited separately.
        assertEquals("call bjy_playbackui_flutter downloadVideo -> success null",
                dart.call(CHANNEL, "downloadVideo", Map.of("videoID", videoId, "token", token)));
    }

    private void downloadPlayback() throws InterruptedException {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        dart.call(CHANNEL, "downloadPlayback", Map.of("roomID", ROOM, "sessionID", SESSION, "token", "pb-fair24"));
        // Returns only after the playback download has finished.
        dart.waitFor("event=onFinish");
    }

    /**
     * Downloads are named "video_<id>" or "playback_<room>_<session>" under files/download.
     */
    private static File download(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/" + name);
    }

    /**
     * Keeps only download callback lines and reduces each to the word after "event=", so
     * "{errorMsg=..., event=onError, keepAlive=false}" becomes "onError". A kept line without
     * "event=" stays whole.
     */
    private List<String> events() {
        return dart.log.stream().filter(line -> line.contains("downloadTaskStateCallback"))
                .map(line -> line.replaceAll(".*event=(\\w+).*", "$1")).collect(Collectors.toList());
    }

    private static Map<String, Object> viewParams(String vid) {
        Map<String, Object> params = new HashMap<>();
        params.put("customDomain", "brivovex");
        params.put("vid", vid);
        params.put("token", "");
        // Offline views play the local download and pass an empty token.
        params.put("isOffline", true);
        params.put("playerConfig", new HashMap<>(Map.of("isLandscape", false)));
        return params;
    }

    /** Each block of 1024 bytes names its second once, in order, so no range was lost or fetched twice. */
    private static void assertWholeVideo(File file) throws Exception {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The length is checked before the text, so a short file fails here rather than on a
        // missing block.
        assertEquals(VIDEO_LENGTH, file.length());
        for (int second = 0; second < 95; second++) {
            // Second s starts at character s * 1024, for example second 3 at 3072 with "Algebra I,
            // introduction 3s ".
            assertTrue(text.startsWith("Algebra I, introduction " + second + "s ", second * 1024));
        }
    }

    @Test
    public void downloadVideoTellsStartProgressAndFinishAndLeavesTheFileOnDisk() throws Exception {
        downloadVideo(VIDEO, VIDEO_TOKEN);
        dart.waitFor("event=onFinish");
        // Exactly one start, two progress reports and one finish, in this order.
        assertEquals(List.of("onStarted", "onProgress", "onProgress", "onFinish"), events());
        String finish = dart.log.get(dart.log.size() - 1);
        // The finish map shows status 4, keepAlive false, the whole length as downloaded and the
        // video ID.
        assertTrue(finish, finish.contains("keepAlive=false") && finish.contains("status=4")
                && finish.contains("downloadedLength=" + VIDEO_LENGTH) && finish.contains("videoId=" + VIDEO));
        assertWholeVideo(download("video_" + VIDEO));
    }

    @Test
    public void pauseThenStartGoesOnWhereTheDownloadStopped() throws Exception {
        downloadVideo(VIDEO, VIDEO_TOKEN);
        // Pausing after the first progress report leaves the download part-way.
        dart.waitFor("event=onProgress");
        assertEquals("call bjy_playbackui_flutter pauseDownloadWithVideoID -> success null",
                dart.call(CHANNEL, "pauseDownloadWithVideoID", Map.of("videoID", VIDEO)));
        dart.waitFor("event=onPaused");
        String paused = dart.call(CHANNEL, "getAllDownloadInfo", null);
        // A paused task is listed with status 2 while its file is still shorter than the video.
        assertTrue(paused, paused.contains("status=2"));
        assertTrue(download("video_" + VIDEO).length() < VIDEO_LENGTH);
        assertEquals("call bjy_playbackui_flutter startDownloadWithVideoID -> success null",
                dart.call(CHANNEL, "startDownloadWithVideoID", Map.of("videoID", VIDEO)));
        dart.waitFor("event=onFinish");
        // The event right after onPaused is a new onStarted, which shows the download resumed.
        assertEquals("onStarted", events().get(events().indexOf("onPaused") + 1));
        assertWholeVideo(download("video_" + VIDEO));
    }

    @Test
    public void cancelDeletesTheFileAndTellsOnDeleted() throws Exception {
        downloadVideo(VIDEO, VIDEO_TOKEN);
        // Cancelling a finished download removes both its file and its task.
        dart.waitFor("event=onFinish");
        assertEquals("call bjy_playbackui_flutter cancelDownloadWithVideoID -> success null",
                dart.call(CHANNEL, "cancelDownloadWithVideoID", Map.of("videoID", VIDEO)));
        dart.waitFor("event=onDeleted");
        assertFalse(download("video_" + VIDEO).exists());
        assertEquals("call bjy_playbackui_flutter getAllDownloadInfo -> success []",
                dart.call(CHANNEL, "getAllDownloadInfo", null));
    }

    @Test
    public void anUnknownVideoOrWrongTokenSendsTheErrorMapWithoutATask() throws Exception {
        downloadVideo("30129999", VIDEO_TOKEN);
        // An unknown video sends only an error map with no task fields and keepAlive false.
        dart.waitFor("onError");
        assertEquals("event bjy_playbackui_flutter downloadTaskStateCallback "
                + "{errorMsg=unknown video 30129999, event=onError, keepAlive=false}", dart.log.get(dart.log.size() - 1));
        dart.call(CHANNEL, "downloadVideo", Map.of("videoID", VIDEO, "token", "tk-fair-trailer"));
        // A wrong token is awaited by its message text, and the empty list afterwards shows
        // neither request left a task.
        dart.waitFor("wrong token for video " + VIDEO);
        assertEquals("call bjy_playbackui_flutter getAllDownloadInfo -> success []",
                dart.call(CHANNEL, "getAllDownloadInfo", null));
    }

    @Test
    public void startPauseAndCancelByRoomAndSessionActOnThePlaybackTask() throws Exception {
        dart.call(CHANNEL, "initSDK", Map.of("customDomain", "brivovex"));
        dart.call(CHANNEL, "downloadPlayback", Map.of("roomID", ROOM, "sessionID", SESSION, "token", "pb-fair24"));
        dart.waitFor("event=onProgress");
        Map<String, String> room = Map.of("roomID", ROOM, "sessionID", SESSION);
        // Shared reply suffix; each assertion adds the pause, start or cancel prefix to it.
        String reply = "DownloadWithRoomIDAndSessionID -> success null";
        assertEquals("call " + CHANNEL + " pause" + reply, dart.call(CHANNEL, "pauseDownloadWithRoomIDAndSessionID", room));
        dart.waitFor("event=onPaused");
        assertEquals("call " + CHANNEL + " start" + reply, dart.call(CHANNEL, "startDownloadWithRoomIDAndSessionID", room));
        dart.waitFor("event=onStarted");
        assertEquals("call " + CHANNEL + " cancel" + reply, dart.call(CHANNEL, "cancelDownloadWithRoomIDAndSessionID", room));
        dart.waitFor("event=onDeleted");
        // The deleted event carries the room ID, and the playback file is gone.
        assertTrue(dart.log.get(dart.log.size() - 1).contains("roomId=" + ROOM));
        assertFalse(download("playback_" + ROOM + "_" + SESSION).exists());
    }

    @Test
    public void getAllDownloadInfoListsTheTasksAfterARestartAndAPausedOneGoesOn() throws Exception {
        downloadPlayback();
        downloadVideo(VIDEO, VIDEO_TOKEN);
        dart.waitFor("event=onProgress");
        dart.call(CHANNEL, "pauseDownloadWithVideoID", Map.of("videoID", VIDEO));
        dart.waitFor("event=onPaused");
        Thread.sleep(500);
        // Clearing the download manager's static instance by reflection, together with a new
        // DartSide, makes the next call start from what was stored rather than from memory.
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        dart = new DartSide();
        String all = dart.call(CHANNEL, "getAllDownloadInfo", null);
        long fileLength = download("video_" + VIDEO).length();
        // The finished playback is listed as type 1 with status 4, 1800 seconds long and 1800 *
        // 1024 bytes downloaded, the same 1024 bytes per second as the video.
        assertTrue(all, all.contains("status=4") && all.contains("type=1") && all.contains("roomId=" + ROOM)
                && all.contains("sessionId=" + SESSION) && all.contains("duration=1800")
                && all.contains("downloadedLength=" + 1800 * 1024));
        // The paused video is listed as type 0 with status 2, its downloaded length equal to the
        // file size on disk and its full total length.
        assertTrue(all, all.contains("status=2") && all.contains("type=0") && all.contains("videoId=" + VIDEO)
                && all.contains("downloadedLength=" + fileLength) && all.contains("totalLength=" + VIDEO_LENGTH));
        // Downloading the same video again continues it to a whole file.
        downloadVideo(VIDEO, VIDEO_TOKEN);
        dart.waitFor("event=onFinish");
        assertWholeVideo(download("video_" + VIDEO));
    }

    @Test
    public void startLocalVideoPlaysTheFinishedDownload() throws Exception {
        downloadVideo(VIDEO, VIDEO_TOKEN);
        dart.waitFor("event=onFinish");
        dart.call(CHANNEL, "startLocalVideo", Map.of("videoID", VIDEO, "videoConfig", Map.of()));
        assertTrue(dart.top() instanceof VideoPlayActivity);
        // The video screen is opened with the isOffline extra set.
        assertTrue(dart.top().getIntent().getBooleanExtra("isOffline", false));
        assertTrue(dart.log.contains("event bjy_playbackui_flutter onPlayerStatus \"STATE_STARTED\""));
        assertTrue(dart.log.contains("event bjy_playbackui_flutter onPlayingTime {currentTime=0, duration=95, keepAlive=true}"));
    }

    @Test
    public void startLocalVideoWithoutADownloadOpensNothing() {
        dart.call(CHANNEL, "startLocalVideo", Map.of("videoID", VIDEO, "videoConfig", Map.of()));
        // With nothing downloaded the main activity stays on top.
        assertEquals(dart.main(), dart.top());
    }

    @Test
    public void startLocalPlaybackPlaysTheFinishedPlayback() throws Exception {
        downloadPlayback();
        dart.call(CHANNEL, "startLocalPlayback", Map.of("roomID", ROOM, "sessionID", SESSION, "playbackConfig", Map.of()));
        assertTrue(dart.top() instanceof PBRoomActivity);
        // The playback screen gets the downloaded model as the extra signalDownloadModel and
        // reports the 1800-second length.
        assertTrue(dart.top().getIntent().hasExtra("signalDownloadModel"));
        assertTrue(dart.log.contains("event bjy_playbackui_flutter onPlayerStatus \"STATE_STARTED\""));
        assertTrue(dart.log.contains("event bjy_playbackui_flutter onPlayingTime {currentTime=0, duration=1800, keepAlive=true}"));
    }

    @Test
    public void theOfflinePlayerViewPlaysAFinishedDownload() throws Exception {
        downloadVideo(VIDEO, VIDEO_TOKEN);
        dart.waitFor("event=onFinish");
        dart.createView("flutter_bjy_player_view", 1, viewParams(VIDEO));
        // A finished download lets the offline view reach the prepared status.
        assertTrue(dart.log.contains("event com.baijiayun.flutter.NativePlayerView_1 onPlayerStatus \"STATE_PREPARED\""));
    }

    @Test
    public void theOfflinePlayerViewRefusesAnUnfinishedOrUnknownDownload() throws Exception {
        downloadVideo(VIDEO, VIDEO_TOKEN);
        dart.waitFor("event=onProgress");
        dart.call(CHANNEL, "pauseDownloadWithVideoID", Map.of("videoID", VIDEO));
        // View 1 asks for a paused and unfinished download and view 2 for a video never
        // downloaded; both get the same error with code -1.
        dart.createView("flutter_bjy_player_view", 1, viewParams(VIDEO));
        dart.createView("flutter_bjy_player_view", 2, viewParams("30120002"));
        for (int view = 1; view <= 2; view++) {
            assertTrue(dart.log.contains("event com.baijiayun.flutter.NativePlayerView_" + view
                    + " onError {code=-1, message=no local video info or not finish}"));
        }
    }
}
