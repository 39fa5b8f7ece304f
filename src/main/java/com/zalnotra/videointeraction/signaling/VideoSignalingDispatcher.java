/*
 * Formats outgoing drag, drag-recover, scale and full-screen signals through the current signaling
 * adapter and publishes them with TKRoomManager.pubMsg. Every send uses the adapter's signal name
 * as both the message name and id and the recipient from RoomPubMsgToIdUtil. Each send also passes
 * true and "ClassBegin" as fixed arguments. A null or empty formatted message is not published.
 * The same adapter is read back by VideoSignalReceiver for parsing, so swapping it changes both
 * directions at once.
 */
package com.zalnotra.videointeraction.signaling;

import android.graphics.PointF;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.impl.OneToManySignalingAdapter;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;
import com.talkcloud.room.TKRoomManager;

/**
 * 信令调度器 - 纯调度层
 * 负责信令的格式化与发送
 */
public class VideoSignalingDispatcher {

    // 当前活跃的适配器
    private VideoSignalingAdapter signalingAdapter;

    public VideoSignalingDispatcher(VideoSignalingAdapter adapter) {
        this.signalingAdapter = adapter;
    }

    /**
     * 发送拖拽信令
     */
    public void sendDragSignal(BaseVideoItem item, PointF percent, VideoSize videoSize) {
        if (signalingAdapter == null) return;

        DragSignalInfo info = new DragSignalInfo(item, percent.x, percent.y, true, videoSize);
        String message = signalingAdapter.formatDragSignal(info);
        // A null or empty result means the adapter produced nothing for this entry, so no message
        // is published.
        if (message != null && !message.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(
                signalingAdapter.getDragSignalName(),
                signalingAdapter.getDragSignalName(),
                RoomPubMsgToIdUtil.getInstance().getToExsender(),
                message,
                true, "ClassBegin", null);
        }
    }

    /**
     * 发送拖拽恢复信令（视频回到默认位置）
     */
    public void sendDragRecoverSignal(String peerId) {
        if (signalingAdapter == null) return;

        // The recover entry carries no item, the peer's id and zero percentages. isDrag false is
        // what receivers act on.
        DragSignalInfo info = new DragSignalInfo(null, 0f, 0f, false);
        // The peer id is set after construction because the recover entry has no item to take it
        // from.
        info.peerid = peerId;
        String message = signalingAdapter.formatDragSignal(info);
        if (message != null && !message.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(
                signalingAdapter.getDragSignalName(),
                signalingAdapter.getDragSignalName(),
                RoomPubMsgToIdUtil.getInstance().getToExsender(),
                message,
                true, "ClassBegin", null);
        }
    }

    /**
     * 发送缩放信令
     */
    public void sendScaleSignal(ScaleSignalInfo info) {
        // 一对多、一对一适配器不发送此缩放信令
        if (signalingAdapter == null || !isTeacherOrAssistant()
                || signalingAdapter instanceof OneToManySignalingAdapter
                || signalingAdapter instanceof OneToOneSignalingAdapter) {
            return;
        }
        String message = signalingAdapter.formatScaleSignal(info);
        if (message != null && !message.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(
                signalingAdapter.getScaleSignalName(),
                signalingAdapter.getScaleSignalName(),
                RoomPubMsgToIdUtil.getInstance().getToExsender(),
                message,
                true, "ClassBegin", null);
        }
    }

    /**
     * 发送全屏信令
     *
     * @param info 全屏信号数据对象
     */
    public void sendFullScreenSignal(FullScreenSignalInfo info) {
        if (signalingAdapter == null) return;
        String message = signalingAdapter.formatFullScreenSignal(info);
        if (message != null && !message.isEmpty()) {
            TKRoomManager.getInstance().pubMsg(
                    signalingAdapter.getFullScreenSignalName(),
                    signalingAdapter.getFullScreenSignalName(),
                    RoomPubMsgToIdUtil.getInstance().getToExsender(),
                    message,
                    true, "ClassBegin", null);
        }
    }

    /**
     * 判断当前用户是否为老师或助教
     */
    public boolean isTeacherOrAssistant() {
        // True when the local user is a teacher or an assistant; this gates scale sending.
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    /**
     * Sending and the receiver's parsing both follow the adapter set here from the next call on.
     */
    public void setSignalingAdapter(VideoSignalingAdapter adapter) {
        this.signalingAdapter = adapter;
    }

    public VideoSignalingAdapter getSignalingAdapter() {
        return signalingAdapter;
    }
}
