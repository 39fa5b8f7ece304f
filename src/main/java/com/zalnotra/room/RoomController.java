package com.zalnotra.room;

/**
 * The joined room's configuration switches.
 */
public class RoomController {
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

    /** Users may turn their camera and microphone off from the settings. */
    public static boolean isDisablecamera() {
        return RoomInfo.getInstance().getProperties().optBoolean("disablecamera");
    }

    public static boolean isHideStudentWifiStatus() {
        return RoomInfo.getInstance().getProperties().optBoolean("hidestudentwifistatus");
    }

    /** Users publish before the class begins. */
    public static boolean isReleasedBeforeClass() {
        return RoomInfo.getInstance().getProperties().optBoolean("releasedbeforeclass");
    }

    public static boolean isHideChatButton() {
        return RoomInfo.getInstance().getProperties().optBoolean("hidechatbutton");
    }

    public static boolean isRemoteVideoMirror() {
        return RoomInfo.getInstance().getProperties().optBoolean("remotevideomirror");
    }
}
