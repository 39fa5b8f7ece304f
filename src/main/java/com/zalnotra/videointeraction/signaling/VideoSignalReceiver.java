/*
 * Receives drag, scale and full-screen signals and applies them to the local video items. Each
 * handler first fetches the current signaling adapter from the context's dispatcher, then parses
 * the raw signal into a list of info entries. For each entry it either updates the item's view
 * (size, position, scale) or stores a pending value by peer id when no item exists, and it
 * notifies the room-type interaction adapter. Drag handling resizes an item entering the Move
 * state, converts percentages to clamped pixel margins, and records the drag state that later
 * signals depend on.
 */
package com.zalnotra.videointeraction.signaling;

import android.graphics.Point;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.viewutils.LayoutZoomOrIn;

public class VideoSignalReceiver {

    /**
     * Every public handler returns immediately while this is null, so a receiver built or reset
     * with a null context ignores all signals.
     */
    private VideoInteractionContext context;

    public VideoSignalReceiver(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * Walks each parsed drag entry through the subscriber filter, the own-replay filter and the
     * missing-item check, then applies or forwards it. After the loop it reports batch completion
     * to the subscriber.
     */
    public void handleDragSignal(Object signal, boolean isReplaySignal) {
        if (context == null) return;

        VideoSignalingDispatcher dispatcher = context.getSignalingDispatcher();
        VideoSignalingAdapter signalingAdapter = dispatcher.getSignalingAdapter();
        if (signalingAdapter == null) return;

        DragSignalParseResult parseResult = signalingAdapter.parseDragSignal(signal);

        // An empty batch returns here, so onDragSignalBatchComplete is not called for it.
        if (parseResult.dragInfos.isEmpty()) return;

        LayoutStrategy layoutStrategy = context.getLayoutStrategy();
        RoomTypeInteractionAdapter interactionAdapter = context.getInteractionAdapter();

        for (DragSignalInfo info : parseResult.dragInfos) {
            // 由订阅者决定是否过滤该拖拽信令
            if (interactionAdapter != null) {
                // A missing peer id is passed to the filter as an empty string rather than null.
                String senderId = info.peerid != null ? info.peerid : "";
                if (interactionAdapter.shouldFilterDragSignal(
                        signal,
                        isReplaySignal,
                        senderId
                )) {
                    continue;
                }
            }

            // 过滤：自己发出的拖拽信息不处理
            if (isReplaySignal && info.peerid != null && TKUserUtil.mySelf().getPeerId().equals(info.peerid)) {
                continue;
            }

            // With no item, only drag entries that have a peer id are handed over for later use;
            // recover entries and entries without a peer id are dropped.
            if(info.videoItem == null) {
                // videoItem 为 null 时，交给订阅者暂存
                if (info.peerid != null && info.isDrag) {
                    if (interactionAdapter != null) {
                        interactionAdapter.handlePendingDragSignal(info.peerid, info.percentTop, info.percentLeft, info.isDrag);
                    }
                }
                continue;
            }

            // 处理正常的拖拽信令
            if (info.isDrag) {
                // VideoItemToMany entries are neither resized nor positioned in this branch, but
                // they are still forwarded to the subscriber below.
                if(info.videoItem != null && !(info.videoItem instanceof VideoItemToMany)){

                    // The item is resized only when it is not yet in the Move state.
                    // applyDragPosition sets Move, so later drags keep the size chosen here.
                    if(info.videoItem instanceof VideoItem && info.videoItem.videoState != VideoState.Move){

                        // 以拖拽状态尺寸为基准，缺省时用默认尺寸
                        VideoSize videoSize = context.getDragStateVideoSize();
                        if(videoSize == null) {
                            videoSize = context.getDefaultVideoSize();
                        }

                        // A moveScale of zero or less counts as 1. For example, a 200x150 base
                        // size with moveScale 1.5 gives 300x225.
                        float scale = info.videoItem.moveScale > 0f ? info.videoItem.moveScale : 1f;

                        int moveWidth = (int)(videoSize.width * scale);
                        int moveHeight = (int)(videoSize.height * scale);

                        Rect dragZoneRect = layoutStrategy.getDragZoneRect(context.getBoundsContext());
                        // The size is capped to the drag zone one axis at a time. For example, a
                        // 300-wide item in a 280-wide zone becomes 280 wide, and its height is
                        // checked separately.
                        if(moveWidth > dragZoneRect.width()){
                            moveWidth = dragZoneRect.width();
                        }
                        if(moveHeight > dragZoneRect.height()){
                            moveHeight = dragZoneRect.height();
                        }

                        setVideoItemSize((VideoItem) info.videoItem, moveWidth, moveHeight);
                    }

                    applyDragPosition(info.videoItem, info.percentLeft, info.percentTop, layoutStrategy);
                }

                // 将拖拽数据（DragSignalInfo）回传给订阅者
                if(interactionAdapter != null && info.videoItem != null) {
                    interactionAdapter.handleDragSignal(info, info.videoItem.mActivity);
                }


            } else {
                // isDrag = false：拖拽恢复，交由订阅者处理
                if (interactionAdapter != null && info.videoItem != null) {
                    interactionAdapter.handleDragSignal(info, info.videoItem.mActivity);
                }
            }
        }

        // 批次处理完成回调
        if (interactionAdapter != null) {
            interactionAdapter.onDragSignalBatchComplete(isReplaySignal);
        }


        // 回放时的列表处理
        if (isReplaySignal && context.isTeacherOrAssistant()) {
            resendDragSignalForInList(parseResult);
        }
    }

    /**
     * 处理缩放信令。
     * 从 dispatcher 获取 adapter，解析缩放信号，更新对应视频的缩放值。
     */
    public void handleScaleSignal(Object signal) {
        if (context == null) return;
        VideoSignalingDispatcher dispatcher = context.getSignalingDispatcher();
        VideoSignalingAdapter adapter = dispatcher.getSignalingAdapter();
        if (adapter == null) return;

        for (ScaleSignalInfo info : adapter.parseScaleSignal(signal).scaleInfos) {
            // The scale is written straight onto the item. When the item is missing, it is stored
            // per peer id in the context instead. An entry with neither item nor peer id is
            // ignored.
            if (info.videoItem != null) {
                info.videoItem.moveScale = info.scale;
            } else if (info.peerid != null) {
                context.storePendingScaleSignal(info.peerid, info.scale);
            }

            // The subscriber hears about scale entries only when an item exists, because it needs
            // the item's activity.
            RoomTypeInteractionAdapter interactionAdapter = context.getInteractionAdapter();
            if (interactionAdapter != null && info.videoItem != null) {
                interactionAdapter.handleScaleSignal(info, info.videoItem.mActivity);
            }
        }
    }

    /**
     * 处理全屏信令。
     * 从 dispatcher 获取 adapter，解析全屏信号并通知订阅者。
     */
    public void handleFullScreenSignal(Object signal) {
        if (context == null) return;
        VideoSignalingDispatcher dispatcher = context.getSignalingDispatcher();
        VideoSignalingAdapter adapter = dispatcher.getSignalingAdapter();
        if (adapter == null) return;

        // Every full-screen entry reaches the subscriber. The activity argument is null when the
        // entry has no item.
        for (FullScreenSignalInfo info : adapter.parseFullScreenSignal(signal).fullScreenInfos) {
            RoomTypeInteractionAdapter interactionAdapter = context.getInteractionAdapter();
            if (interactionAdapter != null) {
                interactionAdapter.handleFullScreenSignal(info, info.videoItem != null ? info.videoItem.mActivity : null);
            }
        }
    }

    /**
     * 应用拖拽位置（具体实现）
     */
    private void applyDragPosition(BaseVideoItem videoItem, float percentLeft, float percentTop, LayoutStrategy strategy) {
        // Computes the item's pixel size, converts the percentages to a top-left pixel point,
        // clamps that point into the drag zone, and writes it as margins. Items without a parent
        // view are left alone.
        if (videoItem == null || videoItem.parent == null) return;

        VideoSize videoSize = context.getDragStateVideoSize();
        if(videoSize == null) {
            videoSize = context.getDefaultVideoSize();
        }

        float scale = videoItem.moveScale > 0f ? videoItem.moveScale : 1f;

        int moveWidth = (int)(videoSize.width * scale);
        int moveHeight = (int)(videoSize.height * scale);

        // VideoItemToMany：用 ZoomOrIn 计算实际像素尺寸后覆盖
        if (videoItem.moveScale > 0 && videoItem instanceof VideoItemToMany) {
            LayoutZoomOrIn.zoomMsgMouldVideoItem((VideoItemToMany) videoItem, scale,
                    videoSize.width, videoSize.height,
                    context.getBoundsContext().screenHeight - context.getBoundsContext().toolBarHeight);
            moveWidth = videoItem.parent.getLayoutParams().width;
            moveHeight = videoItem.parent.getLayoutParams().height;
        }

        // The strategy uses the item size for the conversion, so the same percentages can give
        // different pixels for items of different sizes.
        Point pixel = strategy.percentToPixel(percentLeft, percentTop, moveWidth, moveHeight);

        Rect dragZoneRect = strategy.getDragZoneRect(context.getBoundsContext());
        // The clamp returns the adjusted left and top as a two-element array, which keeps the
        // whole item inside the zone rectangle.
        int[] clampedPosition = BoundsResolver.clampVideoToZone(
                pixel.x, pixel.y, moveWidth, moveHeight,
                dragZoneRect.left, dragZoneRect.top,
                dragZoneRect.right, dragZoneRect.bottom);
        pixel = new Point(clampedPosition[0], clampedPosition[1]);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        params.leftMargin = pixel.x;
        params.topMargin = pixel.y;
        // Bottom alignment is removed and top/left alignment added so the margins are measured
        // from the parent's top-left corner.
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoItem.setParentLayoutParams(params);

        // 记录拖拽状态（仅 VideoItem）
        if (videoItem instanceof  VideoItem) {
            videoItem.moveLeft = percentLeft;
            videoItem.moveTop = percentTop;
            videoItem.isDrag = true;
            videoItem.videoState = VideoState.Move;
        }
    }

    /**
     * 预留：重发列表中的拖拽信令（当前为空实现）
     * @param parseResult 拖拽信号解析结果
     */
    private void resendDragSignalForInList(DragSignalParseResult parseResult) {
    }

    /**
     * 设置上下文
     * @param context 视频互动上下文
     */
    public void setContext(VideoInteractionContext context) {
        this.context = context;
    }

    /**
     * 设置视频项的大小
     */
    private void setVideoItemSize(VideoItem videoItem, double width, double height) {
        if(videoItem.parent == null) return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        params.width = (int)width;
        params.height = (int)height;
        videoItem.setParentLayoutParams(params);
    }
}
