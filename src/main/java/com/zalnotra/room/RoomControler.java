package com.zalnotra.room;

/**
 * The joined room's configuration switches.
 */
public class RoomControler {
    public static boolean isShowUploadImageCourse() {
        return RoomInfo.getInstance().getProperties().optBoolean("uploadimagecourse");
    }

    public static boolean isRemoteVideoMirror() {
        return RoomInfo.getInstance().getProperties().optBoolean("remotevideomirror");
    }
}
