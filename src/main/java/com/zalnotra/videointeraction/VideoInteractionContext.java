/*
 * Holds the shared state for video drag and zoom: the interaction adapter, the signaling
 * dispatcher, the drop-zone resolver with its white-board zone, the border overlay, the layout and
 * aspect-ratio strategies, and two baseline sizes. init must run first, because it builds the
 * resolver, strategies and sizes that the other methods read. updateLayoutState and updateBounds
 * later rebuild the layout strategy and refresh the zone. updateBounds also recomputes the sizes
 * and may re-place moved videos through the position recalculator. Drag and scale signals that
 * arrive early are kept per user id until they are applied or consumed.
 */
package com.zalnotra.videointeraction;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoItemToMany;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToManyInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.dragzone.DragZoneResolver;
import com.zalnotra.videointeraction.dragzone.DropZone;
import com.zalnotra.videointeraction.dragzone.VideoPositionRecalculator;
import com.zalnotra.videointeraction.dragzone.ZoneBorderConfig;
import com.zalnotra.videointeraction.dragzone.ZoneBorderOverlay;
import com.zalnotra.videointeraction.dragzone.impl.WhiteBoardDropZone;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.layout.LayoutStrategyFactory;
import com.zalnotra.videointeraction.model.VideoSize;
import com.zalnotra.videointeraction.signaling.VideoSignalingAdapter;
import com.zalnotra.videointeraction.signaling.VideoSignalingDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoInteractionContext {
    private RoomTypeInteractionAdapter interactionAdapter;
    private VideoSignalingDispatcher signalingDispatcher;
    private DragZoneResolver dragZoneResolver;
/** 默认视频尺寸（取自 printWidth/printHeight）。 */
    private VideoSize defaultVideoSize;
/** 原始状态视频大小（拖拽区缩放比例尺）。 */
    private VideoSize dragStateVideoSize;
    private LayoutStrategy layoutStrategy;
    private AspectRatioStrategy aspectRatioStrategy;
    private ZoneBorderOverlay borderOverlay;
    private BoundsContext boundsContext;
    private VideoPositionRecalculator positionRecalculator;
    /**
     * getMovedVideoItems scans this list first; setVideoItems replaces it as a whole.
     */
    private List<BaseVideoItem> videoItems = new ArrayList<>();
    /**
     * Holds the latest drag signal per peer id; a newer signal for the same peer replaces the
     * older one.
     */
    private final Map<String, PendingDragInfo> pendingDragSignals = new HashMap<>();
    /**
     * Holds the latest scale per link user id until consumePendingScaleSignal removes it.
     */
    private final Map<String, Float> pendingScaleSignals = new HashMap<>();
private boolean useNewArchitecture = false;

    public void init(Activity activity, RoomTypeInteractionAdapter adapter,
                     VideoSignalingAdapter signalingAdapter,
                     BoundsContext boundsContext,
                     ViewGroup rootContainer) {
        this.interactionAdapter = adapter;
        this.signalingAdapter = signalingAdapter;
        this.boundsContext = boundsContext;

        if (adapter != null) {
            // Gives the adapter a back reference, so it can reach this context.
            adapter.setContext(this);
        }

        // boundsContext is dereferenced here, so init needs a non-null one.
        this.layoutStrategy = LayoutStrategyFactory.getInstance()
                .getStrategy(boundsContext.layoutState, boundsContext);

        this.aspectRatioStrategy = new DynamicAspectRatioStrategy(boundsContext);

        this.signalingDispatcher = new VideoSignalingDispatcher(signalingAdapter);

        this.dragZoneResolver = new DragZoneResolver();
        WhiteBoardDropZone whiteBoardZone = new WhiteBoardDropZone(boundsContext);
        // The white-board zone is registered with the resolver and observed by the recalculator,
        // so changes to the zone reach the recalculator.
        dragZoneResolver.registerDropZone(whiteBoardZone);
        this.positionRecalculator = new VideoPositionRecalculator(this);
        whiteBoardZone.registerObserver(positionRecalculator);

        // The overlay is created only when a root container is given; without it,
        // showDragZoneBorder and hideDragZoneBorder do nothing.
        if (rootContainer != null) {
            this.borderOverlay = new ZoneBorderOverlay(activity, adapter != null ? adapter.getBorderConfig() : new ZoneBorderConfig());
            RelativeLayout.LayoutParams overlayParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootContainer.addView(borderOverlay, overlayParams);
            // The overlay is added fully transparent, so it stays invisible until it is shown.
            borderOverlay.setAlpha(0f);
            whiteBoardZone.bindBorderOverlay(borderOverlay);
        }

        // Both sizes are derived from the same bounds; they differ only when dragZoneWidth is
        // positive.
        this.defaultVideoSize = new VideoSize(boundsContext.printWidth, boundsContext.printHeight);
        this.dragStateVideoSize = computeDragStateVideoSize(boundsContext);
    }

    public void updateLayoutState(int layoutState) {
        boundsContext.layoutState = layoutState;
        this.layoutStrategy = LayoutStrategyFactory.getInstance()
                .getStrategy(layoutState, boundsContext);

        // The primary zone is the white-board zone registered in init, hence the cast.
        if (dragZoneResolver.getPrimaryZone() != null) {
            ((WhiteBoardDropZone) dragZoneResolver.getPrimaryZone()).refreshZoneRect();
        }
    }

    public void updateBounds(BoundsContext newBounds) {
        // The old baseline size and a copy of the old zone rect are captured before anything is
        // replaced, so the changes can be detected afterwards; the copy is not altered by
        // refreshZoneRect.
        VideoSize oldDragVideoSize = dragStateVideoSize;
        Rect oldZoneRect = (dragZoneResolver != null && dragZoneResolver.getPrimaryZone() != null)
                ? new Rect(dragZoneResolver.getPrimaryZone().getZoneRect())
                : null;

        boundsContext = newBounds;
        defaultVideoSize = new VideoSize(boundsContext.printWidth, boundsContext.printHeight);
        dragStateVideoSize = computeDragStateVideoSize(boundsContext);

        layoutStrategy = LayoutStrategyFactory.getInstance()
                .getStrategy(boundsContext.layoutState, boundsContext);

        if (dragZoneResolver.getPrimaryZone() != null) {
            WhiteBoardDropZone whiteBoardZone = (WhiteBoardDropZone) dragZoneResolver.getPrimaryZone();
            whiteBoardZone.updateBoundsContext(boundsContext);
            whiteBoardZone.refreshZoneRect();

            Rect newZoneRect = whiteBoardZone.getZoneRect();

            // A null on either side counts as a change.
            boolean dragSizeChanged = (oldDragVideoSize == null || dragStateVideoSize == null)
                    || oldDragVideoSize.width != dragStateVideoSize.width
                    || oldDragVideoSize.height != dragStateVideoSize.height;
            // With no old rect, the zone counts as unchanged.
            boolean zoneRectChanged = oldZoneRect != null && newZoneRect != null
                    && !oldZoneRect.equals(newZoneRect);

            // Moved videos are re-placed here only when the baseline size changed while the zone
            // rect stayed the same, and at least one video is in the Move state.
            if (dragSizeChanged && !zoneRectChanged && positionRecalculator != null && !getMovedVideoItems().isEmpty()) {
                positionRecalculator.onZoneChanged(whiteBoardZone, oldZoneRect, newZoneRect);
            }
        }
    }

    public void recalculateMovedVideosAfterBoundsUpdate() {
        if (positionRecalculator == null || boundsContext == null) {
            return;
        }
        // Both the drag-zone width and the white-board width must be positive, otherwise nothing
        // is re-placed.
        if (boundsContext.dragZoneWidth <= 0 || boundsContext.wbWidth <= 0) {
            return;
        }
        if (getMovedVideoItems().isEmpty()) {
            return;
        }
        DropZone zone = dragZoneResolver != null ? dragZoneResolver.getPrimaryZone() : null;
        if (zone == null) {
            return;
        }
        Rect zoneRect = zone.getZoneRect();
        if (zoneRect == null) {
            return;
        }
        // The same rect is passed as old and new, so the recalculator re-places moved videos
        // against the current zone without any zone move.
        positionRecalculator.onZoneChanged(zone, zoneRect, zoneRect);
    }

    private VideoSize computeDragStateVideoSize(BoundsContext ctx) {
        // Example: dragZoneWidth 1000, hidRatio 3 and widRatio 4 give width 150 and height 112;
        // without a positive drag-zone width, the print size serves as the baseline.
        if (ctx.dragZoneWidth > 0) {
            int w = DragStateVideoScale.baselineWidthFromZone(ctx.dragZoneWidth);
            int h = (int) ((double) w * ctx.hidRatio / ctx.widRatio);
            return new VideoSize(w, h);
        }
        return new VideoSize(ctx.printWidth, ctx.printHeight);
    }

    public void storePendingDragSignal(String peerid, float percentTop, float percentLeft, boolean isDrag) {
        // Null ids are ignored, since the map is keyed by peer id.
        if (peerid == null) return;
        pendingDragSignals.put(peerid, new PendingDragInfo(peerid, percentTop, percentLeft, isDrag));
    }

    public void applyPendingDragSignals() {
        if (pendingDragSignals.isEmpty() || interactionAdapter == null) return;

        // Iterates over a copy so that entries can be removed from the live map during the loop;
        // entries the adapter cannot apply yet stay for the next call.
        Map<String, PendingDragInfo> snapshot = new HashMap<>(pendingDragSignals);
        for (PendingDragInfo info : snapshot.values()) {
            boolean applied = interactionAdapter.applyPendingDragSignal(
                    info.peerid, info.percentTop, info.percentLeft, info.isDrag);
            if (applied) {
                pendingDragSignals.remove(info.peerid);
            }
        }
    }

    public boolean hasPendingDragSignals() {
        return !pendingDragSignals.isEmpty();
    }

    public void storePendingScaleSignal(String linkUserId, float scale) {
        if (linkUserId == null) return;
        pendingScaleSignals.put(linkUserId, scale);
    }

    public float consumePendingScaleSignal(String linkUserId) {
        if (linkUserId == null || !pendingScaleSignals.containsKey(linkUserId)) {
            // -1 means there is no pending scale; a stored value is removed when read, so each is
            // returned once.
            return -1;
        }
        return pendingScaleSignals.remove(linkUserId);
    }

    public boolean hasPendingScaleSignals() {
        return !pendingScaleSignals.isEmpty();
    }

    public void showDragZoneBorder() {
        if (borderOverlay != null) {
            // The resolver shows the borders of its registered zones; this runs only when init
            // created an overlay.
            dragZoneResolver.showAllBorders();
        }
    }

    public void hideDragZoneBorder() {
        if (borderOverlay != null) {
            dragZoneResolver.hideAllBorders();
        }
    }

    /**
     * Set only in init and passed there to the dispatcher.
     */
    private VideoSignalingAdapter signalingAdapter;

    public LayoutStrategy getLayoutStrategy() {
        return layoutStrategy;
    }

    public AspectRatioStrategy getAspectRatioStrategy() {
        return aspectRatioStrategy;
    }

    public RoomTypeInteractionAdapter getInteractionAdapter() {
        return interactionAdapter;
    }

    public VideoSignalingDispatcher getSignalingDispatcher() {
        return signalingDispatcher;
    }

    public DragZoneResolver getDragZoneResolver() {
        return dragZoneResolver;
    }

    public VideoSize getDefaultVideoSize() {
        return defaultVideoSize;
    }

    public VideoSize getDragStateVideoSize() {
        return dragStateVideoSize;
    }

    public void setDragStateVideoSize(int width, int height) {
        // Replaces the baseline that computeDragStateVideoSize derived; the next updateBounds
        // computes it again.
        this.dragStateVideoSize = new VideoSize(width, height);
    }

    public BoundsContext getBoundsContext() {
        return boundsContext;
    }

    public ZoneBorderOverlay getBorderOverlay() {
        return borderOverlay;
    }

    public boolean isTeacherOrAssistant() {
        return TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isAssistant();
    }

    public List<BaseVideoItem> getMovedVideoItems() {
        List<BaseVideoItem> result = new ArrayList<>();
        for (BaseVideoItem item : videoItems) {
            // Items in the Move state are taken from the set list first.
            if (item.videoState == VideoState.Move) {
                result.add(item);
            }
        }
        
        // Only when the set list has no moved item is the adapter's own list scanned; which list
        // is used depends on the adapter's concrete type.
        if (result.isEmpty() && interactionAdapter != null) {
            if (interactionAdapter instanceof OneToManyInteractionAdapter) {
                OneToManyInteractionAdapter oneToManyAdapter = (OneToManyInteractionAdapter) interactionAdapter;
                List<VideoItemToMany> currentVideoItems = oneToManyAdapter.getCurrentVideoItems();
                if (currentVideoItems != null) {
                    for (VideoItemToMany item : currentVideoItems) {
                        if (item != null && item.videoState == VideoState.Move) {
                            result.add(item);
                        }
                    }
                }
            } else if (interactionAdapter instanceof OneToOneInteractionAdapter) {
                OneToOneInteractionAdapter oneToOneAdapter = (OneToOneInteractionAdapter) interactionAdapter;
                for (VideoItem item : oneToOneAdapter.getCurrentVideoItems(null)) {
                    if (item != null && item.videoState == VideoState.Move) {
                        result.add(item);
                    }
                }
            }
        }
        // Returns a new list on each call, so callers may change it without touching this context.
        return result;
    }

    public void setVideoItems(List<BaseVideoItem> videoItems) {
        // Keeps the given list itself and does not copy it.
        this.videoItems = videoItems;
    }

public boolean isUseNewArchitecture() {
    return useNewArchitecture;
}

    public void setUseNewArchitecture(boolean useNewArchitecture) {
        this.useNewArchitecture = useNewArchitecture;
    }

    public void updateDragZoneSize(int width, int height) {
        // Needs init to have run, since the resolver is created there.
        DropZone zone = dragZoneResolver.getPrimaryZone();
        if (zone != null) {
            zone.updateZoneSize(width, height);
        }
    }

    public void updateDragZoneOffset(int dx, int dy) {
        DropZone zone = dragZoneResolver.getPrimaryZone();
        if (zone != null) {
            zone.updateZoneOffset(dx, dy);
        }
    }

    /**
     * Holds one drag signal as immutable values: the peer id, top and left percentages, and the
     * drag flag.
     */
    public static class PendingDragInfo {
        public final String peerid;
        public final float percentTop;
        public final float percentLeft;
        public final boolean isDrag;

        public PendingDragInfo(String peerid, float percentTop, float percentLeft, boolean isDrag) {
            this.peerid = peerid;
            this.percentTop = percentTop;
            this.percentLeft = percentLeft;
            this.isDrag = isDrag;
        }
    }
}
