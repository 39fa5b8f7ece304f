package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;

/**
 * Changes what a user publishes (0 nothing, 1 audio, 2 video, 3 both, 4 published with both off).
 */
public class DoubleShotUtils {
    private static final DoubleShotUtils instance = new DoubleShotUtils();

    public static DoubleShotUtils getInstance() {
        return instance;
    }

    public void pushNewStateMain(RoomUser user, String toId, int newPublishState) {
        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), toId, "publishstate", newPublishState);
    }
}
