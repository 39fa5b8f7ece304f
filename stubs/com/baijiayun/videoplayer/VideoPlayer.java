// Stand-in for the player core (com.baijiayun.videoplayer; a closed player engine with its renderer, not
// rebuilt here): it resolves a video id and token, or a room id, session, version and token, against the
// catalog of the SDK's custom domain in videos.json beside it, refuses what it does not know with an
// error code, and plays by counting seconds on the main looper: it reports each status change and the
// playing time every second of play (faster at a higher rate), loops if asked, and resumes a video where
// it was left when break-point play is on. A video may belong to an album, whose videos it lists, and
// an expired one is refused. It decodes and draws no media.
package com.baijiayun.videoplayer;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.VideoDownloadInfo;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.bean.AlbumInfoModel;
import com.baijiayun.videoplayer.player.PlayerStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class VideoPlayer implements IBJYVideoPlayer {
    static final int ERROR_UNKNOWN_VIDEO = 5001;
    static final int ERROR_WRONG_TOKEN = 5002;
    static final int ERROR_UNKNOWN_ROOM = 5003;
    static final int ERROR_EXPIRED = 5004;
    /** Where each video was left, by key, for break-point play. */
    private static final Map<String, Integer> breakPoints = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
    private final List<OnPlayerErrorListener> errorListeners = new ArrayList<>();
    private final boolean looping;
    private final boolean breakPointPlay;
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private String key;
    private String title = "";
    private List<AlbumInfoModel> albumList = new ArrayList<>();
    private int duration;
    private int position;
    private float rate = 1f;
    private boolean playWhenReady;
    private final Runnable tick = this::tick;

    VideoPlayer(VideoPlayerFactory.Builder builder) {
        looping = builder.supportLooping;
        breakPointPlay = builder.supportBreakPointPlay;
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        timeListeners.add(listener);
    }

    @Override
    public void addOnPlayerErrorListener(OnPlayerErrorListener listener) {
        errorListeners.add(listener);
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token) {
        setup("videos", video -> video.optLong("id") == videoId, token, ERROR_UNKNOWN_VIDEO, "video " + videoId);
    }

    @Override
    public void setupPlaybackRoom(long roomId, long sessionId, String token, int version) {
        setup("rooms", room -> room.optLong("roomId") == roomId && room.optLong("sessionId") == sessionId
                        && room.optInt("version", -1) == version, token, ERROR_UNKNOWN_ROOM,
                "room " + roomId + " session " + sessionId + " version " + version);
    }

    @Override
    public void setupLocalVideoWithDownloadModel(VideoDownloadInfo downloadInfo) {
        stop();
        handler.post(() -> prepare("local " + downloadInfo.videoId + " " + downloadInfo.roomId + " "
                + downloadInfo.sessionId, "", downloadInfo.videoDuration));
    }

    /** Looks the entry up later on the main looper, as a request to the server would answer. */
    private void setup(String kind, Predicate<JSONObject> matches, String token, int unknownCode, String name) {
        stop();
        handler.post(() -> {
            JSONObject entry = find(kind, matches);
            if (entry == null) {
                fail(unknownCode, "unknown " + name);
            } else if (!entry.optString("token").equals(token)) {
                fail(ERROR_WRONG_TOKEN, "wrong token for " + name);
            } else if (entry.optBoolean("expired")) {
                fail(ERROR_EXPIRED, "expired " + name);
            } else {
                albumList = album(kind, entry.optString("album"));
                prepare(kind + " " + name, entry.optString("title"), entry.optInt("duration"));
            }
        });
    }

    private void stop() {
        handler.removeCallbacksAndMessages(null);
        key = null;
        position = 0;
        albumList = new ArrayList<>();
        setStatus(PlayerStatus.STATE_IDLE);
    }

    private void prepare(String key, String title, int duration) {
        this.key = key;
        this.title = title;
        this.duration = duration;
        if (position == 0 && breakPointPlay && breakPoints.containsKey(key)) {
            position = breakPoints.get(key);
        }
        setStatus(PlayerStatus.STATE_PREPARED);
        reportTime();
        if (playWhenReady) {
            play();
        }
    }

    private void fail(int code, String message) {
        setStatus(PlayerStatus.STATE_ERROR);
        LPError error = new LPError(code, message);
        for (OnPlayerErrorListener listener : new ArrayList<>(errorListeners)) {
            listener.onError(error);
        }
    }

    @Override
    public void play() {
        playWhenReady = true;
        if (key == null || status == PlayerStatus.STATE_STARTED) {
            return;
        }
        if (status == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            position = 0;
        }
        setStatus(PlayerStatus.STATE_STARTED);
        handler.postDelayed(tick, (long) (1000 / rate));
    }

    private void tick() {
        position++;
        if (position >= duration && looping) {
            position = 0;
        }
        breakPoints.put(key, position);
        reportTime();
        if (position >= duration) {
            breakPoints.remove(key);
            playWhenReady = false;
            setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
        } else {
            handler.postDelayed(tick, (long) (1000 / rate));
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (status == PlayerStatus.STATE_STARTED) {
            handler.removeCallbacks(tick);
            setStatus(PlayerStatus.STATE_PAUSED);
        }
    }

    @Override
    public void seek(int position) {
        this.position = Math.max(0, key == null ? position : Math.min(position, duration));
        if (key != null) {
            reportTime();
        }
    }

    @Override
    public void setPlayRate(float rate) {
        this.rate = rate;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        key = null;
        setStatus(PlayerStatus.STATE_STOPPED);
        statusListeners.clear();
        timeListeners.clear();
        errorListeners.clear();
    }

    private void setStatus(PlayerStatus status) {
        if (this.status == status) {
            return;
        }
        this.status = status;
        for (OnPlayerStatusChangeListener listener : new ArrayList<>(statusListeners)) {
            listener.onStatusChange(status);
        }
    }

    private void reportTime() {
        for (OnPlayingTimeChangeListener listener : new ArrayList<>(timeListeners)) {
            listener.onPlayingTimeChange(position, duration);
        }
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return status;
    }

    @Override
    public int getCurrentPosition() {
        return position;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getVideoTitle() {
        return title;
    }

    @Override
    public List<AlbumInfoModel> getAlbumList() {
        return albumList;
    }

    private static List<AlbumInfoModel> album(String kind, String album) {
        List<AlbumInfoModel> list = new ArrayList<>();
        JSONArray entries = catalog(kind);
        for (int i = 0; i < entries.length() && !album.isEmpty(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (album.equals(entry.optString("album"))) {
                AlbumInfoModel model = new AlbumInfoModel();
                model.name = entry.optString("title");
                model.isExpired = entry.optBoolean("expired") ? 1 : 0;
                model.videoId = entry.optLong("id");
                model.token = entry.optString("token");
                list.add(model);
            }
        }
        return list;
    }

    /** The first entry of this kind in the catalog of the SDK's custom domain that matches. */
    private static JSONObject find(String kind, Predicate<JSONObject> matches) {
        JSONArray entries = catalog(kind);
        for (int i = 0; i < entries.length(); i++) {
            if (matches.test(entries.optJSONObject(i))) {
                return entries.optJSONObject(i);
            }
        }
        return null;
    }

    /** The entries of this kind in the catalog of the SDK's custom domain. */
    private static JSONArray catalog(String kind) {
        try (InputStream in = VideoPlayer.class.getResourceAsStream("videos.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject domain = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8))
                    .optJSONObject(BJYPlayerSDK.CUSTOM_DOMAIN);
            return domain == null ? new JSONArray() : domain.getJSONArray(kind);
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("videos.json of the player core stand-in cannot be read", e);
        }
    }
}
