/*
 * Resolves and publishes video messages for the one-to-many room. findVideoItem searches the
 * delegate's tile list by peerid. The two send methods fold the qualifying tiles into a single
 * message with putScale or putDrag. publish then sends that message to the room only when it holds
 * at least one entry.
 */
package com.zalnotra.videointeraction.signaling.impl;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The video messages of a one-to-many or large class room, about all its videos at once.
 */
public class OneToManySignalingAdapter implements VideoSignalingAdapter {
    private final OneToManyRoomDelegate delegate;

    public OneToManySignalingAdapter(OneToManyRoomDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public BaseVideoItem findVideoItem(String peerId) {
        for (VideoItemToMany item : delegate.getVideoItems()) {
            // A null peerId argument matches no tile, so the method returns null.
            if (item.peerid.equals(peerId)) {
                return item;
            }
        }
        return null;
    }

    /** Publishes the scales of the videos on the whiteboard. */
    public void sendAllScaleSignals(ArrayList<VideoItemToMany> videoItems) {
        JSONObject message = new JSONObject();
        for (VideoItemToMany item : videoItems) {
            // Only tiles on the whiteboard with a positive scale are sent, so a scale message
            // never carries 0.
            if (item.videoState == VideoState.Move && item.moveScale > 0) {
                VideoSignalingAdapter.putScale(message, item.peerid, item.moveScale);
            }
        }
        publish(getScaleSignalName(), message);
    }

    /** Publishes the places of all videos: on the whiteboard, or back in their places. */
    public void sendDragSignalAll(ArrayList<VideoItemToMany> videoItems) {
        JSONObject message = new JSONObject();
        for (VideoItemToMany item : videoItems) {
            // Every tile gets an entry: a tile not in the Move state is sent at 0, 0 with isDrag
            // false, marking it as back in its place.
            boolean moved = item.videoState == VideoState.Move;
            VideoSignalingAdapter.putDrag(message, item.peerid, moved ? item.moveLeft : 0, moved ? item.moveTop : 0, moved);
        }
        publish(getDragSignalName(), message);
    }

    private void publish(String name, JSONObject message) {
        // An empty message is dropped, so an empty tile list, or one with no qualifying tile,
        // publishes nothing.
        if (message.length() > 0) {
            TKRoomManager.getInstance().pubMsg(name, name, RoomPubMsgToIdUtil.getInstance().getToExsender(),
                    message.toString(), true, "ClassBegin", null);
        }
    }
}
