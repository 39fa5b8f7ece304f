/*
 * Resolves and publishes video messages for the one-to-one room, whose only tiles are the
 * activity's teacher and student items. findVideoItem checks just those two. formatDragSignalBoth
 * and sendAllScaleSignals each put one entry for every tile with a non-empty peerid into a single
 * message, so both videos' states travel together. The drag text is returned for the caller to
 * send, while the scales are published here to getToIdTarget.
 */
package com.zalnotra.videointeraction.signaling.impl;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;

import org.json.JSONObject;

/**
 * The video messages of a one-to-one room, about its teacher's and student's videos.
 */
public class OneToOneSignalingAdapter implements VideoSignalingAdapter {
    private final OneToOneActivity activity;

    public OneToOneSignalingAdapter(OneToOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public BaseVideoItem findVideoItem(String peerId) {
        // Either tile may be null, so each one is checked before its peerid is compared.
        for (VideoItem item : new VideoItem[]{activity.teaVideoItem, activity.stuVideoItem}) {
            if (item != null && item.peerid.equals(peerId)) {
                return item;
            }
        }
        return null;
    }

    /** The receivers of the one-to-one messages: the other user. */
    public String getToIdTarget() {
        return RoomPubMsgToIdUtil.getInstance().getToExsender();
    }

    /** A drag message with the places of both videos; other may be null. */
    public String formatDragSignalBoth(VideoItem moved, VideoItem other) {
        JSONObject message = new JSONObject();
        for (VideoItem item : new VideoItem[]{moved, other}) {
            // A null tile or an empty peerid is left out; when both are left out, null is returned
            // instead of an empty message.
            if (item != null && !item.peerid.isEmpty()) {
                VideoSignalingAdapter.putDrag(message, item.peerid, item.moveLeft, item.moveTop, item.isDrag);
            }
        }
        return message.length() == 0 ? null : message.toString();
    }

    /** Publishes the scales of both videos. */
    public void sendAllScaleSignals(VideoItem teacher, VideoItem student) {
        JSONObject message = new JSONObject();
        for (VideoItem item : new VideoItem[]{teacher, student}) {
            if (item != null && !item.peerid.isEmpty()) {
                // Unlike the one-to-many adapter, scales are sent whatever their value, including
                // 0.
                VideoSignalingAdapter.putScale(message, item.peerid, item.moveScale);
            }
        }
        // Nothing is published when neither tile has an id.
        if (message.length() > 0) {
            TKRoomManager.getInstance().pubMsg(getScaleSignalName(), getScaleSignalName(), getToIdTarget(),
                    message.toString(), true, "ClassBegin", null);
        }
    }
}
