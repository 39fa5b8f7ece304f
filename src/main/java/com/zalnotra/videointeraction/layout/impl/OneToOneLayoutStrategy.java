/*
 * Maps cards between pixels and 0..1 fractions in the drag zone, as the other layout strategies
 * do. Here the teacher width, zone test, exceed flags and layout state come from the constructor's
 * BoundsContext at each call instead of constants. The zone test and the flags follow the
 * context's layout predicates, so one instance answers for whichever arrangement those predicates
 * report.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 1对1互动布局策略
 */
public class OneToOneLayoutStrategy implements LayoutStrategy {

    private final BoundsContext ctx;

    public OneToOneLayoutStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    // ========== 核心接口实现：边界计算 ==========

    @Override
    public int getLeftBoundary(BoundsContext ctx) {
        return ctx.dragZoneLeft;
    }

    @Override
    public int getRightBoundary(BoundsContext ctx) {
        return ctx.dragZoneRight;
    }

    @Override
    public int getTopBoundary(BoundsContext ctx) {
        return ctx.dragZoneTop;
    }

    @Override
    public int getBottomBoundary(BoundsContext ctx) {
        return ctx.dragZoneBottom;
    }

    // ========== 核心接口实现：坐标转换 ==========

    @Override
    public Point percentToPixel(float leftPercent, float topPercent, int cardWidth, int cardHeight) {
        // 可用于定位的空间 = 拖动区域 - 卡片尺寸
        int availableWidth = ctx.dragZoneWidth - cardWidth;
        int availableHeight = ctx.dragZoneHeight - cardHeight;

        // A card wider or taller than the zone gets span 0 and sits at the zone's left or top
        // edge.
        availableWidth = availableWidth < 0 ? 0 : availableWidth;
        availableHeight = availableHeight < 0 ? 0 : availableHeight;

        // 在可用空间内按百分比定位
        int x = ctx.dragZoneLeft + (int) (leftPercent * availableWidth);
        // Fraction 1 sets the card flush with the far edge: top 50, zone height 600 and card 150
        // give y = 50 + 450 = 500, so its bottom lands at 650.
        int y = ctx.dragZoneTop + (int) (topPercent * availableHeight);
        return new Point(x, y);
    }

    @Override
    public PointF pixelToPercent(int leftPixel, int topPixel, int cardWidth, int cardHeight) {
        // 可用于定位的空间 = 拖动区域 - 卡片尺寸
        int availableWidth = ctx.dragZoneWidth - cardWidth;
        int availableHeight = ctx.dragZoneHeight - cardHeight;

        float xPercent = 0f;
        float yPercent = 0f;

        // 计算百分比 (相对于拖动区域)
        if (availableWidth > 0) {
            xPercent = (float) (leftPixel - ctx.dragZoneLeft) / availableWidth;
        }
        if (availableHeight > 0) {
            // Same for y: pixel 500 above maps back to (500 - 50) / 450 = 1, and a zero span
            // leaves 0.
            yPercent = (float) (topPixel - ctx.dragZoneTop) / availableHeight;
        }

        // 限制范围
        if (xPercent < 0f) xPercent = 0f;
        if (xPercent > 1f) xPercent = 1f;
        if (yPercent < 0f) yPercent = 0f;
        if (yPercent > 1f) yPercent = 1f;

        // Positions beyond the zone report as the nearest edge, 0 or 1.
        return new PointF(xPercent, yPercent);
    }

    // ========== 核心接口实现：尺寸限制 ==========

    @Override
    public int getMaxZoomWidth(BoundsContext ctx) {
        // Falls back to the screen width when the zone width is not positive.
        return ctx.dragZoneWidth > 0 ? ctx.dragZoneWidth : ctx.screenWidth;
    }

    @Override
    public int getMaxZoomHeight(BoundsContext ctx) {
        return ctx.dragZoneHeight > 0 ? ctx.dragZoneHeight : ctx.screenHeight;
    }

    /**
     * Reads surfaceVideoWidth directly, so device type, margins and aspect values play no part.
     */
    @Override
    public int getTeacherVideoWidth() {
        // 1对1布局: 老师视频宽度从 surfaceVideoWidth 获取
        return ctx.surfaceVideoWidth;
    }

    // ========== 区域判断 ==========

    @Override
    public boolean isInTargetZone(View view, View dragArea, int dragAreaBottom) {
        // 1对1互动布局: 根据布局模式和边界判断
        if (ctx.isVideoRightLayout()) {
            // 视频右排列: 判断右边是否越界
            return view.getRight() <= ctx.dragZoneRight;
        } else if (ctx.isNormalLayout()) {
            // 普通布局: 判断左边是否越界
            return view.getLeft() >= ctx.dragZoneLeft;
        }
        // Reached when neither predicate holds. The video-right check runs first, so it decides
        // the result if both predicates are true.
        return true;
    }

    // ========== 边界模式实现 ==========

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        // Three flags follow the context predicates at call time, and only the bottom flag is
        // fixed.
        return ctx.isNormalLayout();  // 普通布局可以超出左边
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        return ctx.isVideoRightLayout();  // 视频右排列可以超出右边
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        return ctx.isVideoTopLayout();  // 视频上排列可以超出上边
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        return false;  // 1对1布局不能超出下边
    }

    // ========== 其他实现 ==========

    @Override
    public int getLayoutState() {
        // Passes through the context's value rather than a constant.
        return ctx.layoutState;
    }

    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        // Builds a new Rect per call, in left, top, right, bottom order, from the argument's
        // boundaries.
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }
}
