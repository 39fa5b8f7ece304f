/*
 * Recomputes the size and pixel position of each moved video when a drop zone's rectangle changes,
 * then animates the video's parent view to the result. onZoneChanged checks the shared context and
 * bounds, picks the target rectangle and filters the moved videos with findMovedVideos. For each
 * video it caps the scale to the zone height, converts the stored percent position to pixels for
 * the new size and clamps it into the zone. It then writes the new width and height into the
 * layout params and calls applyPositionWithAnimation. The context can be swapped through
 * setContext, and a video's moveScale may be overwritten along the way.
 */
package com.zalnotra.videointeraction.dragzone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.ui.holder.VideoItem;
import com.zalnotra.ui.holder.VideoState;
import com.zalnotra.videointeraction.DragStateVideoScale;
import com.zalnotra.videointeraction.VideoInteractionContext;
import com.zalnotra.videointeraction.adapter.RoomTypeInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.OneToOneInteractionAdapter;
import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.bounds.BoundsResolver;
import com.zalnotra.videointeraction.layout.LayoutStrategy;
import com.zalnotra.videointeraction.model.VideoSize;

import java.util.ArrayList;
import java.util.List;

public class VideoPositionRecalculator implements ZoneChangeObserver {
    /**
     * May be null, either at construction or through setContext; onZoneChanged then does nothing.
     */
    private VideoInteractionContext context;

    public VideoPositionRecalculator(VideoInteractionContext context) {
        this.context = context;
    }

    @Override
    public void onZoneChanged(DropZone zone, Rect oldRect, Rect newRect) {
        if (context == null) return;

        BoundsContext boundsContext = context.getBoundsContext();
        // A non-positive drag zone width or whiteboard width leaves nothing to lay videos out
        // against, so the change is ignored.
        if (boundsContext == null || boundsContext.dragZoneWidth <= 0 || boundsContext.wbWidth <= 0) {
            return;
        }

        // The new rectangle from the event wins; only when it is null is the zone's own rectangle
        // used, and with both missing nothing happens.
        Rect targetRect = newRect != null ? newRect : (zone != null ? zone.getZoneRect() : null);
        if (targetRect == null) return;

        List<BaseVideoItem> videos = findMovedVideos();
        if (videos.isEmpty()) return;

        LayoutStrategy layoutStrategy = context.getLayoutStrategy();
        // The drag-state size is the base for the height cap; the default video size stands in
        // when none is set.
        VideoSize dragSize = context.getDragStateVideoSize();
        if (dragSize == null) {
            dragSize = context.getDefaultVideoSize();
        }

        for (BaseVideoItem video : videos) {
            // moveLeft and moveTop are handed to the layout strategy as percentages, so the video
            // keeps its relative place while its pixel position is recomputed.
            PointF oldPercent = new PointF(video.moveLeft, video.moveTop);
            VideoSize videoSize = resolveSizePreservingScale(video, dragSize, targetRect);

            // The pixel position is computed from the new video size, not the old one, so a
            // resized video is placed for its own dimensions.
            Point newPos = layoutStrategy.percentToPixel(oldPercent.x, oldPercent.y, videoSize.width, videoSize.height);

            // Clamping keeps the whole video inside the zone; index 0 of the result is the x
            // coordinate and index 1 is the y coordinate.
            int[] bounded = BoundsResolver.clampVideoToZone(
                    newPos.x, newPos.y,
                    videoSize.width, videoSize.height,
                    targetRect.left, targetRect.top, targetRect.right, targetRect.bottom
            );
            Point targetPos = new Point(bounded[0], bounded[1]);

            // The new size goes into the layout params straight away, before any animation starts.
            if (video.parent != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video.parent.getLayoutParams();
                lp.width = videoSize.width;
                lp.height = videoSize.height;
                video.setParentLayoutParams(lp);
            }

            applyPositionWithAnimation(video, targetPos, videoSize);
        }
    }

    private VideoSize resolveSizePreservingScale(BaseVideoItem video, VideoSize baseSize, Rect zoneRect) {
        // A moveScale of zero or below counts as no scaling.
        float scale = video.moveScale > 0 ? video.moveScale : 1.0f;

        // Example: base height 300 and scale 1.5 give 450, which exceeds a 400 px zone, so the
        // scale becomes 400 / 300 ≈ 1.33 and is stored back so later passes start from it.
        if (baseSize.height > 0 && zoneRect.height() > 0 && baseSize.height * scale > zoneRect.height()) {
            scale = (float) zoneRect.height() / baseSize.height;
            video.moveScale = scale;
        }

        // The base size is used only for the height check; the returned size comes from
        // DragStateVideoScale for the final scale.
        return DragStateVideoScale.resolveSize(context, scale);
    }

    /**
     * Keeps videos in the Move state that still have a parent; VideoItem instances must also pass
     * the adapter's check, while other item types are kept without it.
     */
    private List<BaseVideoItem> findMovedVideos() {
        List<BaseVideoItem> result = new ArrayList<>();
        for (BaseVideoItem video : context.getMovedVideoItems()) {
            if (video.videoState == VideoState.Move && video.parent != null) {
                if (video instanceof VideoItem) {
                    VideoItem item = (VideoItem) video;
                    RoomTypeInteractionAdapter adapter = context.getInteractionAdapter();
                    boolean qualified;
                    if (adapter instanceof OneToOneInteractionAdapter) {
                        qualified = ((OneToOneInteractionAdapter) adapter).shouldRecalculateOnWhiteboard(item);
                    } else {
                        qualified = item.isDrag;
                    }
                    if (!qualified) continue;
                }
                result.add(video);
            }
        }
        return result;
    }

    private void applyPositionWithAnimation(BaseVideoItem video, Point targetPos, VideoSize size) {
        if (video.parent == null) return;

        final int startLeft = video.parent.getLeft();
        final int startTop = video.parent.getTop();
        // Start values come from the view's current laid-out geometry, not from the layout params
        // written by the caller.
        final int startWidth = video.parent.getWidth();
        final int startHeight = video.parent.getHeight();
        final int endLeft = targetPos.x;
        final int endTop = targetPos.y;
        final int endWidth = size.width;
        final int endHeight = size.height;

        // Nothing to animate when both position and size already match.
        if (startLeft == endLeft && startTop == endTop && startWidth == endWidth && startHeight == endHeight) {
            return;
        }

        final boolean sizeChanged = startWidth != endWidth || startHeight != endHeight;

        // A move alone runs one 300 ms animation; a size change runs 150 ms of resizing and then
        // 150 ms of moving.
        if (!sizeChanged) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(300);
            animator.addUpdateListener(animation -> {
                // The parent may be detached while the animation is running, so every frame checks
                // it.
                if (video.parent == null) return;
                float fraction = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video.parent.getLayoutParams();
                // Linear interpolation, truncated to int: start 100, end 200 and fraction 0.25
                // give 125.
                lp.leftMargin = (int) (startLeft + (endLeft - startLeft) * fraction);
                lp.topMargin = (int) (startTop + (endTop - startTop) * fraction);
                // Margins only count from the parent's top-left once the bottom alignment is
                // replaced by top and left alignment.
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                video.setParentLayoutParams(lp);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also runs after a cancel, so the view snaps to the exact
                    // target either way.
                    if (video.parent == null) return;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video.parent.getLayoutParams();
                    lp.leftMargin = endLeft;
                    lp.topMargin = endTop;
                    video.setParentLayoutParams(lp);
                }
            });
            animator.start();
        } else {
            ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0, 1);
            sizeAnimator.setDuration(150);
            sizeAnimator.addUpdateListener(animation -> {
                if (video.parent == null) return;
                float fraction = animation.getAnimatedFraction();
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video.parent.getLayoutParams();
                lp.width = (int) (startWidth + (endWidth - startWidth) * fraction);
                lp.height = (int) (startHeight + (endHeight - startHeight) * fraction);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                video.setParentLayoutParams(lp);
            });
            sizeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (video.parent == null) return;
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) video.parent.getLayoutParams();
                    lp.width = endWidth;
                    lp.height = endHeight;
                    video.setParentLayoutParams(lp);

                    // The second stage starts only after the resize has finished, and only when
                    // the position actually differs.
                    if (startLeft != endLeft || startTop != endTop) {
                        ValueAnimator posAnimator = ValueAnimator.ofFloat(0, 1);
                        posAnimator.setDuration(150);
                        posAnimator.addUpdateListener(anim -> {
                            if (video.parent == null) return;
                            float frac = anim.getAnimatedFraction();
                            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) video.parent.getLayoutParams();
                            lp2.leftMargin = (int) (startLeft + (endLeft - startLeft) * frac);
                            lp2.topMargin = (int) (startTop + (endTop - startTop) * frac);
                            video.setParentLayoutParams(lp2);
                        });
                        posAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (video.parent == null) return;
                                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) video.parent.getLayoutParams();
                                lp2.leftMargin = endLeft;
                                lp2.topMargin = endTop;
                                video.setParentLayoutParams(lp2);
                            }
                        });
                        posAnimator.start();
                    }
                }
            });
            sizeAnimator.start();
        }
    }

    /**
     * Swapping in null turns later zone changes into no-ops.
     */
    public void setContext(VideoInteractionContext context) {
        this.context = context;
    }
}
