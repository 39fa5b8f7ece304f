// Stand-in for the room engine (com.talkcloud.room; a closed SDK that commands other machines): the
// joined room as the engine describes it, read from the room's properties.
package com.talkcloud.room.entity;

import org.json.JSONObject;

public class RoomEntity {
    private final JSONObject properties;

    public RoomEntity(JSONObject properties) {
        this.properties = properties;
    }

    public String getRoomId() {
        return properties.optString("serial");
    }

    /** How the room locates its users: 1 hides their location. */
    public int getIpType() {
        return properties.optInt("iptype");
    }
}
