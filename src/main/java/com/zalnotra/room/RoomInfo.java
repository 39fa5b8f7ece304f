package com.zalnotra.room;

import org.json.JSONObject;

/**
 * The joined room's properties, as the room engine reports them.
 */
public class RoomInfo {
    private static final RoomInfo instance = new RoomInfo();

    private JSONObject properties = new JSONObject();
    /** The class's start, in seconds. */
    public long starttime;

    public static RoomInfo getInstance() {
        return instance;
    }

    void setProperties(JSONObject properties) {
        this.properties = properties;
        starttime = properties.optLong("starttime");
    }

    JSONObject getProperties() {
        return properties;
    }

    public String getSerial() {
        return properties.optString("serial");
    }

    public String getRoomName() {
        return properties.optString("roomname");
    }

    public int getRoomlayout() {
        return properties.optInt("roomlayout");
    }

    /** 0 one to one, 8 large class, others one to many. */
    public int getRoomType() {
        return properties.optInt("roomtype");
    }
}
