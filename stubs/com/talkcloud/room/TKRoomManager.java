// Stand-in for the room engine (com.talkcloud.room; a closed SDK that commands other machines, not rebuilt
// here): it joins the rooms listed in rooms.json beside it, answering on the main thread as the engine
// does, holds the room's properties and the local user, binds users' videos and the local camera's test
// to renderers, keeps saved messages, and delivers messages (its own and those the room hands on) and
// user property changes meant for the local user to the observers. It replays the recorded rooms of
// records.json the same way.
package com.talkcloud.room;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.talkcloud.room.entity.RoomEntity;
import com.talkcloud.room.entity.RoomUser;
import com.talkcloud.room.entity.TKVideoMirrorMode;

import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TKRoomManager {
    public static final int ERROR_ROOM_NOT_EXIST = 4001;
    public static final int ERROR_PASSWORD_WRONG = 4002;
    public static final String TO_ALL = "__all";
    /** The role of the user who watches a recorded room. */
    public static final int ROLE_PLAYBACK = -1;

    private static final TKRoomManager instance = new TKRoomManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TKRoomManagerObserver> observers = new ArrayList<>();
    private final Map<String, RoomUser> users = new LinkedHashMap<>();
    private JSONObject roomProperties;
    private RoomUser mySelf;
    /** The token of the replay's pending messages. */
    private final Object replay = new Object();
    private boolean frontCamera = true;
    private boolean mediaPaused;
    private TKVideoMirrorMode mirrorMode = TKVideoMirrorMode.TKVideoMirrorModeAuto;
    private final Map<String, Object> savedMsgs = new HashMap<>();
    private final Map<String, SurfaceViewRenderer> playingVideos = new HashMap<>();
    private final java.util.Set<String> playingAudio = new java.util.HashSet<>();

    public static TKRoomManager getInstance() {
        return instance;
    }

    public void registerRoomObserver(TKRoomManagerObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterRoomObserver(TKRoomManagerObserver observer) {
        observers.remove(observer);
    }

    /**
     * Starts joining the room params.get("serial") as nickname; params carries "password", "userrole"
     * (0 teacher, 1 assistant, 2 student, 4 patrol) and "userid". The outcome reaches the observers
     * later on the main thread: onRoomJoined, or onError with ERROR_ROOM_NOT_EXIST or ERROR_PASSWORD_WRONG.
     * Joining leaves the room joined before. Returns 0: the request is taken.
     */
    public int joinRoom(String host, int port, String nickname, Map<String, Object> params) {
        String serial = String.valueOf(params.get("serial"));
        String password = params.get("password") == null ? "" : String.valueOf(params.get("password"));
        mainHandler.post(() -> {
            JSONObject room = findRoom("rooms.json", serial);
            if (room == null) {
                report(o -> o.onError(ERROR_ROOM_NOT_EXIST, "room " + serial + " does not exist"));
            } else if (!room.optString("password").equals(password)) {
                report(o -> o.onError(ERROR_PASSWORD_WRONG, "wrong password for room " + serial));
            } else {
                users.clear();
                savedMsgs.clear();
                room.remove("password");
                roomProperties = room;
                Object userId = params.get("userid");
                mySelf = new RoomUser(userId == null ? UUID.randomUUID().toString() : String.valueOf(userId),
                        nickname, params.get("userrole") == null ? 2 : Integer.parseInt(String.valueOf(params.get("userrole"))));
                users.put(mySelf.getPeerId(), mySelf);
                report(TKRoomManagerObserver::onRoomJoined);
            }
        });
        return 0;
    }

    /**
     * Replays the recorded room serial of records.json: the outcome reaches the observers as for
     * joinRoom, the local user is a playback user (role ROLE_PLAYBACK), and each recorded message then
     * reaches them ts ms after the join, until the room is left. Returns 0: the request is taken.
     */
    public int joinPlayBackRoom(String serial) {
        mainHandler.post(() -> {
            JSONObject room = findRoom("records.json", serial);
            if (room == null) {
                report(o -> o.onError(ERROR_ROOM_NOT_EXIST, "recorded room " + serial + " does not exist"));
                return;
            }
            users.clear();
            mainHandler.removeCallbacksAndMessages(replay);
            JSONArray record = (JSONArray) room.remove("record");
            roomProperties = room;
            mySelf = new RoomUser(UUID.randomUUID().toString(), "playback", ROLE_PLAYBACK);
            users.put(mySelf.getPeerId(), mySelf);
            report(TKRoomManagerObserver::onRoomJoined);
            for (int i = 0; i < record.length(); i++) {
                JSONObject msg = record.optJSONObject(i);
                mainHandler.postAtTime(() -> report(o -> o.onRemotePubMsg(msg.optString("id"), msg.optString("name"),
                        msg.opt("data"), msg.optString("fromID"))), replay, SystemClock.uptimeMillis() + msg.optLong("ts"));
            }
        });
        return 0;
    }

    public int leaveRoom() {
        if (roomProperties == null) {
            return -1;
        }
        mainHandler.removeCallbacksAndMessages(replay);
        roomProperties = null;
        mySelf = null;
        users.clear();
        savedMsgs.clear();
        for (String stream : new ArrayList<>(playingVideos.keySet())) {
            unbind(stream);
        }
        playingAudio.clear();
        mainHandler.post(() -> report(TKRoomManagerObserver::onRoomLeaved));
        return 0;
    }

    /** The joined room's properties (serial, roomname, roomtype, starttime …), or null out of a room. */
    public JSONObject getRoomProperties() {
        return roomProperties;
    }

    public RoomUser getMySelf() {
        return mySelf;
    }

    /** The joined room as an entity, or null out of a room. */
    public RoomEntity getRoomEntity() {
        return roomProperties == null ? null : new RoomEntity(roomProperties);
    }

    /** Where the engine places the local user; this stand-in locates nobody, so the list is empty. */
    public List<Object> getAddressList() {
        return new ArrayList<>();
    }

    /** Turns the local camera off or on; the room sees it as the user's "disablevideo" property. */
    public int disableVideoDevice(boolean disable) {
        return mySelf == null ? -1 : changeUserProperty(mySelf.getPeerId(), TO_ALL, "disablevideo", disable);
    }

    /** Turns the local microphone off or on; the room sees it as the user's "disableaudio" property. */
    public int disableAudioDevice(boolean disable) {
        return mySelf == null ? -1 : changeUserProperty(mySelf.getPeerId(), TO_ALL, "disableaudio", disable);
    }

    /** Switches the local video to the front or the back camera. */
    public int selectCameraPosition(boolean isFront) {
        frontCamera = isFront;
        return 0;
    }

    /** Pauses or resumes the shared media file. */
    public int playMedia(boolean pause) {
        mediaPaused = pause;
        return 0;
    }

    /** Mirrors the local video always, never, or for the front camera only (Auto). */
    public int setLocalVideoMirrorMode(TKVideoMirrorMode mode) {
        mirrorMode = mode;
        return 0;
    }

    public RoomUser getUser(String peerId) {
        return users.get(peerId);
    }

    public Map<String, RoomUser> getUsers() {
        return users;
    }

    /** Sends a room message; it reaches the local observers when toId is TO_ALL or the local user. */
    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save,
            String associatedMsgId, String associatedUserId) {
        if (mySelf == null) {
            return -1;
        }
        String fromId = mySelf.getPeerId();
        if (save) {
            savedMsgs.put(msgId, data);
        }
        if (toId == null || TO_ALL.equals(toId) || fromId.equals(toId)) {
            mainHandler.post(() -> report(o -> o.onRemotePubMsg(msgId, msgName, data, fromId)));
        }
        return 0;
    }

    /** pubMsg with the engine's extra parameters, which the stand-in only passes over. */
    public int pubMsg(String msgName, String msgId, String toId, Object data, boolean save,
            String associatedMsgId, String associatedUserId, HashMap<String, Object> expandParams) {
        return pubMsg(msgName, msgId, toId, data, save, associatedMsgId, associatedUserId);
    }

    /** Deletes a room message; the deletion reaches the local observers when toId is TO_ALL or the local user. */
    public int delMsg(String msgName, String msgId, String toId, Object data) {
        if (mySelf == null) {
            return -1;
        }
        String fromId = mySelf.getPeerId();
        if (toId == null || TO_ALL.equals(toId) || fromId.equals(toId)) {
            mainHandler.post(() -> report(o -> o.onRemoteDelMsg(msgId, msgName, data, fromId)));
        }
        return 0;
    }

    /** Stops sharing a media file; the stand-in shares none, so there is nothing to stop. */
    public int stopShareMedia() {
        return -1;
    }

    /** The data of the last message msgId published with save, which the room keeps for late joiners. */
    public Object getSavedMsg(String msgId) {
        return savedMsgs.get(msgId);
    }

    /** The room hands on a message that the user fromId published: it reaches the observers on the main thread. */
    public void deliverRemoteMsg(String msgId, String msgName, Object data, String fromId) {
        mainHandler.post(() -> report(o -> o.onRemotePubMsg(msgId, msgName, data, fromId)));
    }

    public int changeUserProperty(String peerId, String toId, String key, Object value) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put(key, value);
        return changeUserProperty(peerId, toId, properties);
    }

    /** Sets the user's properties; the change reaches the local observers unless toId leaves them out. */
    public int changeUserProperty(String peerId, String toId, HashMap<String, Object> properties) {
        RoomUser user = users.get(peerId);
        if (user == null || mySelf == null) {
            return -1;
        }
        user.getProperties().putAll(properties);
        String fromId = mySelf.getPeerId();
        if (toId == null || TO_ALL.equals(toId) || mySelf.getPeerId().equals(toId)) {
            mainHandler.post(() -> report(o -> o.onUserPropertyChanged(user, properties, fromId)));
        }
        return 0;
    }

    public int playVideo(String peerId, SurfaceViewRenderer renderer, RendererCommon.ScalingType scalingType) {
        return playVideo(peerId, renderer, scalingType, null);
    }

    /** Binds the video of a user in the room (camera cameraId, or the main one when null) to renderer. */
    public int playVideo(String peerId, SurfaceViewRenderer renderer, RendererCommon.ScalingType scalingType, String cameraId) {
        if (renderer == null || users.get(peerId) == null) {
            return -1;
        }
        return bind(cameraId == null || cameraId.isEmpty() ? peerId : peerId + ":" + cameraId, renderer);
    }

    /** Shows the local camera (the front one when isFront) in renderer, as a test outside what the room sees. */
    public int startVideoTest(boolean isFront, SurfaceViewRenderer renderer) {
        if (mySelf == null) {
            return -1;
        }
        frontCamera = isFront;
        return bind("test:" + mySelf.getPeerId(), renderer);
    }

    public int stopVideoTest() {
        return mySelf == null ? -1 : unbind("test:" + mySelf.getPeerId());
    }

    public int unPlayVideo(String peerId) {
        return unbind(peerId);
    }

    public int unPlayVideo(String peerId, String cameraId) {
        return unbind(cameraId == null || cameraId.isEmpty() ? peerId : peerId + ":" + cameraId);
    }

    public int playAudio(String peerId) {
        return users.get(peerId) != null && playingAudio.add(peerId) ? 0 : -1;
    }

    public int unPlayAudio(String peerId) {
        return playingAudio.remove(peerId) ? 0 : -1;
    }

    /** Unbinds whatever stream is drawn into view. */
    public void cleanViewFromTrack(View view) {
        for (Map.Entry<String, SurfaceViewRenderer> entry : new ArrayList<>(playingVideos.entrySet())) {
            if (entry.getValue() == view) {
                unbind(entry.getKey());
            }
        }
    }

    public int playFile(String fileId, SurfaceViewRenderer renderer) {
        return bind("file:" + fileId, renderer);
    }

    public int playMedia(String fileId, SurfaceViewRenderer renderer) {
        return bind("media:" + fileId, renderer);
    }

    public int playScreen(String peerId, SurfaceViewRenderer renderer) {
        return users.get(peerId) == null ? -1 : bind("screen:" + peerId, renderer);
    }

    private int bind(String stream, SurfaceViewRenderer renderer) {
        if (renderer == null || roomProperties == null) {
            return -1;
        }
        unbind(stream);
        playingVideos.put(stream, renderer);
        renderer.setStream(stream);
        return 0;
    }

    private int unbind(String stream) {
        SurfaceViewRenderer renderer = playingVideos.remove(stream);
        if (renderer == null) {
            return -1;
        }
        renderer.setStream(null);
        return 0;
    }

    private void report(java.util.function.Consumer<TKRoomManagerObserver> event) {
        for (TKRoomManagerObserver observer : new ArrayList<>(observers)) {
            event.accept(observer);
        }
    }

    private static JSONObject findRoom(String file, String serial) {
        try (InputStream in = TKRoomManager.class.getResourceAsStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray rooms = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < rooms.length(); i++) {
                if (rooms.getJSONObject(i).getString("serial").equals(serial)) {
                    return rooms.getJSONObject(i);
                }
            }
            return null;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(file + " of the room engine stand-in cannot be read", e);
        }
    }
}
