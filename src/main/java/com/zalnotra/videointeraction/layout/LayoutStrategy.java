/*
 * Implemented once per classroom layout. Callers use it to get a BoundsContext's drag boundaries,
 * maximum zoom and drag zone rect. They also convert a video's top-left between drag-zone
 * fractions and pixels, and ask whether the teacher's video may pass each of the four boundaries.
 */
package com.zalnotra.videointeraction.layout;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;

/**
 * Where videos may be dragged in one classroom layout, and how positions in fractions of the drag zone
 * map to pixels.
 */
public interface LayoutStrategy {
    int getLeftBoundary(BoundsContext ctx);

    int getRightBoundary(BoundsContext ctx);

    int getTopBoundary(BoundsContext ctx);

    int getBottomBoundary(BoundsContext ctx);

    /**
     * Takes the video's width and height along with the fractions, so the pixel result can depend
     * on the card's size.
     */
    Point percentToPixel(float leftPercent, float topPercent, int cardWidth, int cardHeight);

    PointF pixelToPercent(int leftPixel, int topPixel, int cardWidth, int cardHeight);

    int getMaxZoomWidth(BoundsContext ctx);

    int getMaxZoomHeight(BoundsContext ctx);

    int getTeacherVideoWidth();

    boolean isInTargetZone(View view, View dragArea, int dragAreaBottom);

    boolean canTeacherExceedLeftBoundary();

    boolean canTeacherExceedRightBoundary();

    boolean canTeacherExceedTopBoundary();

    boolean canTeacherExceedBottomBoundary();

    int getLayoutState();

    Rect getDragZoneRect(BoundsContext ctx);
}
