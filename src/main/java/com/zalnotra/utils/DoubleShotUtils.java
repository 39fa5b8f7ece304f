package com.zalnotra.utils;

import com.talkcloud.room.entity.RoomUser;
import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * A user's second camera: its tile's id is "peerId:cameraId".
 */
public class DoubleShotUtils {
    private static final DoubleShotUtils instance = new DoubleShotUtils();

    public static DoubleShotUtils getInstance() {
        return instance;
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
