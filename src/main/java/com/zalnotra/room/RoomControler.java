package com.zalnotra.room;

/**
 * The joined room's configuration switches.
 */
public class RoomControler {
    public static boolean isShowUploadImageCourse() {
        return RoomInfo.getInstance().getProperties().optBoolean("uploadimagecourse");
    }

    /** The class begins by itself at its start time. */
    public static boolean isAutoClassBegin() {
        return RoomInfo.getInstance().getProperties().optBoolean("autoclassbegin");
    }

    /** Students may turn the courseware's pages themselves. */
    public static boolean isStudentCanTurnPage() {
        return RoomInfo.getInstance().getProperties().optBoolean("studentturnpage");
    }
}
