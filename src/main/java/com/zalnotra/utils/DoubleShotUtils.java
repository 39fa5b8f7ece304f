package com.zalnotra.utils;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * Changes what a user publishes (0 nothing, 1 audio, 2 video, 3 both, 4 published with both off); a user's
 * second camera's tile has the id "peerId:cameraId".
 */
public class DoubleShotUtils {
    private static final DoubleShotUtils instance = new DoubleShotUtils();

    public static DoubleShotUtils getInstance() {
        return instance;
    }

    public void pushNewStateMain(RoomUser user, String toId, int newPublishState) {
        TKRoomManager.getInstance().changeUserProperty(user.getPeerId(), toId, "publishstate", newPublishState);
    }

    /** Whether a signal about signalPeerId is about the tile itemPeerId. */
    public static boolean matchVideoPeerId(String signalPeerId, String itemPeerId) {
        return signalPeerId != null && signalPeerId.equals(itemPeerId);
    }

    /** The publish state of the stream the tile shows: the user's, for either camera. */
    public int getItemPublishState(VideoItemToMany item, RoomUser user) {
        return user.getPublishState();
    }
}
