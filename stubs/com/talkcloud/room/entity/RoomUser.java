// Stand-in for the room engine (com.talkcloud.room; a closed SDK that commands other machines): a user in
// the room, as the engine reports it.
package com.talkcloud.room.entity;

import java.util.HashMap;
import java.util.Map;

public class RoomUser {
    private final String peerId;
    private final String nickName;
    private final int role;
    private int publishState;
    private final Map<String, Object> properties = new HashMap<>();

    public RoomUser(String peerId, String nickName, int role) {
        this.peerId = peerId;
        this.nickName = nickName;
        this.role = role;
    }

    public String getPeerId() {
        return peerId;
    }

    /** The user's id; the stand-in's users are known by the id they join with. */
    public String getUserId() {
        return peerId;
    }

    /** Whether the user may draw on the whiteboard (property "candraw"). */
    public boolean isCanDraw() {
        return Boolean.TRUE.equals(properties.get("candraw"));
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }

    /** 0 not published, 1 audio, 2 video, 3 audio and video, 4 published with both off. */
    public int getPublishState() {
        Object state = properties.get("publishstate");
        return state instanceof Number ? ((Number) state).intValue() : publishState;
    }

    public boolean isDisableVideo() {
        return Boolean.TRUE.equals(properties.get("disablevideo"));
    }

    /** Whether the user's microphone is forbidden (the property "disableaudio"). */
    public boolean isDisableAudio() {
        return Boolean.TRUE.equals(properties.get("disableaudio"));
    }

    /** The user's device, as the property "devicetype" names it (null when unset). */
    public String getDeviceType() {
        Object type = properties.get("devicetype");
        return type == null ? null : type.toString();
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
