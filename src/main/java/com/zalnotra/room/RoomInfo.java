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

    public String getCompanyid() {
        return properties.optString("companyid");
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

    /** Where the watermark sits on a video: "1" top left, "2" bottom left, "3" top right, others bottom right. */
    public String getPosition() {
        return properties.optString("position");
    }

    public String getWatermark_path() {
        return properties.optString("watermark_path");
    }

    /** The watermark's opacity in percent. */
    public String getOpacity() {
        return properties.optString("opacity");
    }

    /** The watermark's height in percent of the video's. */
    public String getImgsize() {
        return properties.optString("imgsize");
    }

    /** The width of the room's video ratio (4 of 4:3). */
    public double getWid_ratio() {
        return properties.optDouble("wid_ratio");
    }

    /** The height of the room's video ratio (3 of 4:3). */
    public double getHid_ratio() {
        return properties.optDouble("hid_ratio");
    }
}
