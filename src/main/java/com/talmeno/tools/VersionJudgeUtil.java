package com.talmeno.tools;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

/**
 * Tells whether the students' apps are new enough for a feature.
 */
public class VersionJudgeUtil {
    /** Whether every student in the room reports a "tkversion" of at least minVersion. */
    public static boolean allStudentUpdateNewVersion(int minVersion) {
        for (RoomUser user : TKRoomManager.getInstance().getUsers().values()) {
            Object version = user.getProperties().get("tkversion");
            if (user.getRole() == 2 && (!(version instanceof Number) || ((Number) version).intValue() < minVersion)) {
                return false;
            }
        }
        return true;
    }
}
