/*
 * Reads the local user from the room manager on every call and compares its role code against
 * fixed values.
 */
package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

/**
 * The local user of the room and its role (-1 playback, 0 teacher, 1 assistant, 2 student, 4 patrol, 6 auditor,
 * 98 spectator).
 */
public class TKUserUtil {
    public static RoomUser mySelf() {
        return TKRoomManager.getInstance().getMySelf();
    }

    /**
     * Gives null instead of throwing when the room has no local user yet.
     */
    public static String mySelf_peerId() {
        return mySelf() == null ? null : mySelf().getPeerId();
    }

    /**
     * Needs a local user to exist, because there is no null check here.
     */
    public static int mySelf_role() {
        return mySelf().getRole();
    }

    /**
     * This and each role test below give false, not an exception, when there is no local user.
     */
    public static boolean mySelf_isAssistant() {
        return mySelf() != null && mySelf().getRole() == 1;
    }

    public static boolean mySelf_isTeacher() {
        return mySelf() != null && mySelf().getRole() == 0;
    }

    public static boolean mySelf_isStudent() {
        return mySelf() != null && mySelf().getRole() == 2;
    }

    public static boolean mySelf_isPatrol() {
        return mySelf() != null && mySelf().getRole() == 4;
    }

    /**
     * Same test as mySelf_isPatrol: role 4 only.
     */
    public static boolean mySelf_isPatrolAndParent() {
        return mySelf_isPatrol();
    }

    public static boolean mySelf_isAuditors() {
        return mySelf() != null && mySelf().getRole() == 6;
    }

    public static boolean mySelf_isSpectator() {
        return mySelf() != null && mySelf().getRole() == 98;
    }

    /**
     * Compares with the room manager's playback constant rather than a literal.
     */
    public static boolean mySelf_isPlayback() {
        return mySelf() != null && mySelf().getRole() == TKRoomManager.ROLE_PLAYBACK;
    }
}
