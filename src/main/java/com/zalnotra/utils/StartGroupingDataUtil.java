package com.zalnotra.utils;

import com.talkcloud.room.entity.RoomUser;

import java.util.Objects;

/**
 * The class's groups: a user's group is its property "groupid".
 */
public class StartGroupingDataUtil {
    /** Whether the teacher shows every group the same whiteboard. */
    public static boolean teacherSynchronize;

    public static boolean myselfInGroup() {
        return TKUserUtil.mySelf() != null && TKUserUtil.mySelf().getProperties().get("groupid") != null;
    }

    /** Whether user is in the local user's group, so that its video and sound play here. */
    public static boolean isGroupingAndAllowPlayVideoAudio(RoomUser user) {
        return Objects.equals(user.getProperties().get("groupid"), TKUserUtil.mySelf().getProperties().get("groupid"));
    }
}
