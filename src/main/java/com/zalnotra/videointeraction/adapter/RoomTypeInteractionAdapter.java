package com.zalnotra.videointeraction.adapter;

import android.app.Activity;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;

/**
 * What one room type does when a video is touched, dragged, zoomed or double clicked, and when a drag,
 * scale or full screen message arrives.
 */
public interface RoomTypeInteractionAdapter {
    void setContext(VideoInteractionContext context);

    void onTouchStart(BaseVideoItem videoItem, Activity activity);

    void onTouchEnd(BaseVideoItem videoItem, Activity activity);

    void onEnterDragState(BaseVideoItem videoItem, Activity activity);

    void onDragEnd(BaseVideoItem videoItem, Activity activity);

    void onDragCancel(BaseVideoItem videoItem, Activity activity);

    void onZoomEnd(BaseVideoItem videoItem, Activity activity);

    void onDoubleClick(BaseVideoItem videoItem, boolean isZooming, Activity activity);

    void handleDragSignal(DragSignalInfo dragInfo, Activity activity);

    void handleScaleSignal(ScaleSignalInfo scaleInfo, Activity activity);

    void handleFullScreenSignal(FullScreenSignalInfo fullScreenInfo, Activity activity);

    boolean shouldSyncFullScreen();

    /** Whether a drag message is left unapplied; signal is the message as received. */
    boolean shouldFilterDragSignal(Object signal, boolean isReplaySignal, String peerId);

    boolean shouldShowBorderOnDragStart();

    ZoneBorderConfig getBorderConfig();

    void onDragSignalBatchComplete(boolean isReplaySignal);

    /** Keeps a move for a user who has no video tile yet. */
    void handlePendingDragSignal(String peerId, float percentTop, float percentLeft, boolean isDrag);

    /** Applies a kept move; false while the user still has no tile. */
    boolean applyPendingDragSignal(String peerId, float percentTop, float percentLeft, boolean isDrag);
}
