/*
 * Handles dragging, zooming, double-clicks and incoming drag and scale signals for the teacher and
 * student videos that a OneToOneActivity holds. The callbacks that act on an Activity return early
 * unless it is a OneToOneActivity. Local gestures update the item's layout and its moveLeft,
 * moveTop and moveScale values. When the local user is a teacher, these values are published as
 * scale signals plus one drag signal carrying both videos. The VideoInteractionContext from
 * setContext supplies the layout strategy, bounds, drag-state size and signaling adapter. While
 * that context is null, no signal is sent and no percentage or size changes. bindActivity supplies
 * the activity that the two public helpers fall back to.
 */
package com.zalnotra.videointeraction.adapter.impl;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.DragSignalInfo;
import com.zalnotra.videointeraction.model.FullScreenSignalInfo;
import com.zalnotra.videointeraction.model.ScaleSignalInfo;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.zalnotra.videointeraction.signaling.impl.OneToOneSignalingAdapter;
import com.talkcloud.room.TKRoomManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one interaction adapter.
 */
public class OneToOneInteractionAdapter implements RoomTypeInteractionAdapter {

    /**
     * The private helpers check this for null and then do nothing or return null, so setContext
     * must be called before gestures have any effect beyond the placeholder.
     */
    private VideoInteractionContext context;

    /**
     * This field is optional. Only shouldRecalculateOnWhiteboard and getCurrentVideoItems read it.
     */
    private OneToOneActivity boundActivity;

    public void bindActivity(OneToOneActivity activity) {
        this.boundActivity = activity;
    }

    @Override
    public void setContext(VideoInteractionContext context) {
        this.context = context;
    }

    @Override
    public void onEnterDragState(BaseVideoItem videoItem, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) {
            return;
        }

        if (videoItem.parent != null) {
            // The cast assumes the parent sits in a RelativeLayout. The end, bottom and right
            // anchors are swapped for left, top and start ones so that later margins place the
            // item from the parent's top-left corner.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
    }

    @Override
    public void onDragEnd(BaseVideoItem videoItem, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) {
            return;
        }

        OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
        // The cast has no type check, so this callback expects a VideoItem whenever the activity
        // is a OneToOneActivity.
        VideoItem item = (VideoItem) videoItem;
        oneToOneActivity.showOrHideMovePlaceholder(item.role, true);

        // role 2: student
        if (item.role == 2) {
            oneToOneActivity.refreshPlaceHolderName(TKRoomManager.getInstance().getUser(item.peerid));
        }

        // Only a teacher publishes. A student's drag end still shows the placeholder and updates
        // the item's own drag state.
        if (TKUserUtil.mySelf_isTeacher()) {
            OneToOneSignalingAdapter signalingAdapter = getSignalingAdapter();
            if (signalingAdapter != null) {
                // Scale signals for both videos go out before the drag signal.
                signalingAdapter.sendAllScaleSignals(oneToOneActivity.teaVideoItem, oneToOneActivity.stuVideoItem);
            }
        }

        sendDragSignalWithBothVideos(oneToOneActivity, item);
    }

    @Override
    public void onZoomEnd(BaseVideoItem videoItem, Activity activity) {
        if (!(videoItem instanceof VideoItem)) {
            return;
        }

        VideoItem item = (VideoItem) videoItem;
        if (item.parent == null || !(activity instanceof OneToOneActivity)) {
            return;
        }

        // A student's zoom end does nothing here.
        if (TKUserUtil.mySelf_isTeacher()) {
            // The task runs 500 ms later on the view's queue, so the state is checked again
            // inside, because by then the item may have left the Move state or lost its parent.
            item.parent.postDelayed(() -> {
                if (item.parent == null || item.videoState != VideoState.Move) {
                    return;
                }

                VideoSize dragVideoSize = getDragStateVideoSize();
                if (dragVideoSize == null || dragVideoSize.height <= 0) {
                    return;
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
                // A positive LayoutParams size is used as it is. MATCH_PARENT (-1), WRAP_CONTENT
                // (-2) or 0 fall back to the measured size.
                int maxWidth = (params.width > 0) ? params.width : item.parent.getWidth();
                int maxHeight = (params.height > 0) ? params.height : item.parent.getHeight();
                if (maxHeight <= 0) {
                    return;
                }

                // The scale is taken relative to the drag-state video height. For example, a 360
                // px tall item over a 180 px drag height gives moveScale 2.0.
                item.moveScale = (float) maxHeight / dragVideoSize.height;
                // The item's own size is passed as the container size for the percentage
                // conversion.
                updatePercentFromLayout(item, maxWidth, maxHeight);

                OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
                OneToOneSignalingAdapter signalingAdapter = getSignalingAdapter();
                if (signalingAdapter != null) {
                    signalingAdapter.sendAllScaleSignals(oneToOneActivity.teaVideoItem, oneToOneActivity.stuVideoItem);
                }

                sendDragSignalWithBothVideos(oneToOneActivity, item);
            }, 500);
        }
    }

    @Override
    public void onDoubleClick(BaseVideoItem videoItem, boolean intercept, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) {
            return;
        }

        OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
        // The flag is toggled before the relayout so that doLayoutFullScreen sees the new value.
        // The intercept argument is not read.
        oneToOneActivity.isDoubleClick = !oneToOneActivity.isDoubleClick;
        oneToOneActivity.doLayoutFullScreen();
    }

    @Override
    public boolean shouldShowBorderOnDragStart() {
        // Only a teacher sees the zone border when a drag starts.
        return TKUserUtil.mySelf_isTeacher();
    }

    @Override
    public ZoneBorderConfig getBorderConfig() {
        // A new config is built on every call, with a dashed border and no corner marks.
        return new ZoneBorderConfig.Builder()
                .borderColor(Color.parseColor("#4CAF50"))
                .borderStyle(ZoneBorderConfig.Style.DASHED)
                .showCornerMarks(false)
                .build();
    }

    @Override
    public void handleDragSignal(DragSignalInfo dragInfo, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) {
            return;
        }

        OneToOneActivity oneToOneActivity = (OneToOneActivity) activity;
        // The item comes from the signal, and a null item leaves nothing to update.
        VideoItem item = (VideoItem) dragInfo.videoItem;
        if (item == null) {
            return;
        }

        // When isDrag is false, the activity resets that role's moved video and no percentages are
        // stored.
        if (!dragInfo.isDrag) {
            oneToOneActivity.resetVideoMove(item.role);
            return;
        }

        // This method stores the percentages and marks the item as moved, but it does not change
        // the view's layout params itself.
        item.moveLeft = dragInfo.percentLeft;
        item.moveTop = dragInfo.percentTop;
        item.isDrag = true;
        item.videoState = VideoState.Move;

        oneToOneActivity.showOrHideMovePlaceholder(item.role, true);
        // role 2: student
        if (item.role == 2) {
            oneToOneActivity.refreshPlaceHolderName(TKRoomManager.getInstance().getUser(item.peerid));
        }
    }

    @Override
    public void handleScaleSignal(ScaleSignalInfo scaleInfo, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) {
            return;
        }

        VideoItem item = (VideoItem) scaleInfo.videoItem;
        if (item == null || item.parent == null) {
            return;
        }

        // Scales below 1 are raised to 1, so 0.5 is stored as 1.0 and the video is never sized
        // below the drag-state size here.
        float scale = Math.max(scaleInfo.scale, 1.0f);
        item.moveScale = scale;
        // moveScale is kept even when the item is not in the Move state, but the view is resized
        // only for a moved item.
        if (item.videoState == VideoState.Move) {
            applyScaleToVideoItem(item, scale);
        }
    }

    /**
     * Whether percentages should be recalculated for the onWhiteboard state.
     * Delegates to the bound activity when one is present.
     */
    public boolean shouldRecalculateOnWhiteboard(VideoItem videoItem) {
        // When an activity is bound, its answer is used and the fallback below is skipped.
        if (boundActivity != null) {
            return boundActivity.hasValidOnWhiteboardState(videoItem);
        }
        // For the fallback, the item must be dragged and in the Move state, with at least one
        // positive percentage or scale.
        return videoItem != null && videoItem.isDrag && videoItem.videoState == VideoState.Move
                && (videoItem.moveLeft > 0 || videoItem.moveTop > 0 || videoItem.moveScale > 0);
    }

    public List<VideoItem> getCurrentVideoItems(OneToOneActivity activity) {
        // A null argument falls back to the bound activity. With neither available, an empty list
        // is returned.
        if (activity == null) {
            activity = boundActivity;
        }
        List<VideoItem> items = new ArrayList<>();
        if (activity == null) {
            return items;
        }
        // The teacher's item comes first, then the student's. Missing items are skipped, so the
        // list holds zero, one or two entries.
        if (activity.teaVideoItem != null) {
            items.add(activity.teaVideoItem);
        }
        if (activity.stuVideoItem != null) {
            items.add(activity.stuVideoItem);
        }
        return items;
    }

    @Override
    public boolean shouldFilterDragSignal(Object signal, boolean isReplaySignal, String peerId) {
        // In 1v1, incoming drag signals are never filtered, whether live or replayed.
        return false;
    }


    /**
     * Unified entry for sending a drag signal.
     */
    private void sendDragSignalWithBothVideos(OneToOneActivity activity, VideoItem videoItem) {
        if (context == null) {
            return;
        }

        // isDrag is set for any user, even though only a teacher publishes below.
        videoItem.isDrag = true;

        int containerWidth = videoItem.parent != null ? videoItem.parent.getWidth() : 0;
        int containerHeight = videoItem.parent != null ? videoItem.parent.getHeight() : 0;
        // Percentages are refreshed only when the parent has a non-zero laid-out size. Otherwise
        // the stored moveLeft and moveTop are sent unchanged.
        if (containerWidth > 0 && containerHeight > 0) {
            updatePercentFromLayout(videoItem, containerWidth, containerHeight);
        }

        // role 0: teacher
        VideoItem otherItem = (videoItem.role == 0) ? activity.stuVideoItem : activity.teaVideoItem;

        // The partner is the other role's item, so the message carries both videos' positions.
        OneToOneSignalingAdapter signalingAdapter = getSignalingAdapter();
        if (signalingAdapter != null) {
            String msg = signalingAdapter.formatDragSignalBoth(videoItem, otherItem);
            // A null or empty message is never published, and neither is any message from a
            // non-teacher.
            if (TKUserUtil.mySelf_isTeacher() && msg != null && !msg.isEmpty()) {
                // The drag signal name is passed as both of pubMsg's first two arguments.
                TKRoomManager.getInstance().pubMsg(
                        signalingAdapter.getDragSignalName(),
                        signalingAdapter.getDragSignalName(),
                        signalingAdapter.getToIdTarget(),
                        msg,
                        true,
                        "ClassBegin",
                        null
                );
            }
        }
    }

    /**
     * Apply scale to a video item.
     */
    private void applyScaleToVideoItem(VideoItem videoItem, float scale) {
        // Without a drag-state size there is no reference size to scale from, so the layout is
        // left as it is.
        VideoSize dragVideoSize = getDragStateVideoSize();
        if (dragVideoSize == null || videoItem.parent == null) {
            return;
        }

        BoundsContext boundsContext = context != null ? context.getBoundsContext() : null;
        double appliedScale = scale;
        if (boundsContext != null) {
            double scaledHeight = dragVideoSize.height * appliedScale;
            // The height is capped at the drag zone's height. With a 200 px drag height, a 500 px
            // zone and scale 3, the 600 px result becomes scale 2.5. That capped value is also
            // written back to moveScale.
            if (scaledHeight > boundsContext.dragZoneHeight) {
                appliedScale = (double) boundsContext.dragZoneHeight / dragVideoSize.height;
                videoItem.moveScale = (float) appliedScale;
            }
        }

        // The int casts truncate, so a scaled width of 437.5 becomes 437.
        int width = (int) (dragVideoSize.width * appliedScale);
        int height = (int) (dragVideoSize.height * appliedScale);

        int containerWidth = videoItem.parent.getWidth();
        int containerHeight = videoItem.parent.getHeight();
        // The current centre is kept. A parent at left 100 that is 200 px wide centres at 200, so
        // a new 500 px width starts at -50 before clamping.
        int centerX = videoItem.parent.getLeft() + containerWidth / 2;
        int centerY = videoItem.parent.getTop() + containerHeight / 2;
        int left = centerX - width / 2;
        int top = centerY - height / 2;

        if (boundsContext != null && context != null) {
            LayoutStrategy layoutStrategy = context.getLayoutStrategy();
            if (layoutStrategy != null) {
                Rect zoneRect = layoutStrategy.getDragZoneRect(boundsContext);
                // The rectangle is pulled back inside the drag zone. Only the clamped left and top
                // are used, and the width and height stay as computed.
                int[] clamped = BoundsResolver.clampVideoToZone(
                        left, top, width, height,
                        zoneRect.left, zoneRect.top, zoneRect.right, zoneRect.bottom);
                left = clamped[0];
                top = clamped[1];
            }
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoItem.parent.getLayoutParams();
        params.width = width;
        params.height = height;
        params.leftMargin = left;
        params.topMargin = top;
        // The bottom and right margins are zeroed and the bottom anchor removed, so only the
        // top-left margins place the view.
        params.bottomMargin = 0;
        params.rightMargin = 0;
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        videoItem.setParentLayoutParams(params);
        // Laid out at once, so the percentages below come from the new clamped left and top.
        videoItem.parent.layout(left, top, left + width, top + height);

        // The new size is passed as the container size, in the same way as onZoomEnd.
        updatePercentFromLayout(videoItem, width, height);
    }

    /**
     * Update percentage from current layout.
     */
    private void updatePercentFromLayout(VideoItem videoItem, int containerWidth, int containerHeight) {
        if (context == null || videoItem.parent == null) {
            return;
        }

        LayoutStrategy layoutStrategy = context.getLayoutStrategy();
        if (layoutStrategy != null) {
            // The pixels are the parent's current left and top. Without a layout strategy,
            // moveLeft and moveTop keep their old values.
            PointF percent = layoutStrategy.pixelToPercent(
                    videoItem.parent.getLeft(),
                    videoItem.parent.getTop(),
                    containerWidth,
                    containerHeight
            );
            videoItem.moveLeft = percent.x;
            videoItem.moveTop = percent.y;
        }
    }

    /**
     * Get the video size used for dragging.
     */
    private VideoSize getDragStateVideoSize() {
        if (context != null) {
            VideoSize size = context.getDragStateVideoSize();
            // Only the width is checked here, and onZoomEnd separately rejects a non-positive
            // height.
            if (size != null && size.width > 0) {
                return size;
            }
        }
        return null;
    }

    /**
     * Get the 1v1 signaling adapter.
     */
    private OneToOneSignalingAdapter getSignalingAdapter() {
        if (context == null) {
            return null;
        }
        VideoSignalingAdapter adapter = context.getSignalingDispatcher().getSignalingAdapter();
        // When the dispatcher's adapter belongs to another room type, null is returned and callers
        // skip sending.
        if (adapter instanceof OneToOneSignalingAdapter) {
            return (OneToOneSignalingAdapter) adapter;
        }
        return null;
    }

    @Override
    public void handleFullScreenSignal(FullScreenSignalInfo fullScreenInfo, Activity activity) {
        // 1v1 does not use full-screen signals
    }

    @Override
    public void onDragCancel(BaseVideoItem videoItem, Activity activity) {
        if (!(activity instanceof OneToOneActivity)) {
            return;
        }
        // This cast is also unchecked. A cancelled drag resets the role's moved video in the same
        // way as a signal with isDrag false.
        VideoItem item = (VideoItem) videoItem;
        ((OneToOneActivity) activity).resetVideoMove(item.role);
    }

    @Override
    public void onTouchStart(BaseVideoItem videoItem, Activity activity) {
        // 1v1 does not need default touch handling
    }

    @Override
    public void onTouchEnd(BaseVideoItem videoItem, Activity activity) {
        // 1v1 does not need default touch handling
    }

    @Override
    public boolean applyPendingDragSignal(String peerId, float percentTop, float percentLeft, boolean isDrag) {
        // Returning false tells the caller that 1v1 keeps no pending drag signals to apply.
        return false;
    }

    @Override
    public void handlePendingDragSignal(String peerId, float percentTop, float percentLeft, boolean isDrag) {
        // No pending signals in 1v1 mode
    }

    @Override
    public void onDragSignalBatchComplete(boolean isReplaySignal) {
        // No batch handling in 1v1 mode
    }

    @Override
    public boolean shouldSyncFullScreen() {
        return false;
    }

}
