package com.zalnotra.interfaces;

/**
 * What happens in the room, as RoomClient reports it to the app.
 */
public interface MeetingNotify {
    void onWarning(int code);

    void onKickOut(int res, String fromID);

    void joinRoomComplete();

    void onLeftRoomComplete();

    void onOpenEyeProtection(boolean isOpen);

    void onCameraDidOpenError();

    void onClassBegin();

    void onClassDismiss();

    void onEnterRoomFailed(int result, String desc);

    void onRoomDestroy();
}
