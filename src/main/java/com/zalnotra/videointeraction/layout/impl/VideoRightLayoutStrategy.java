/*
 * Maps cards between pixels and 0..1 fractions in the drag zone and gives this layout's edge
 * rules. A view passes the zone test only if its right edge stays within dragZoneRight. The
 * conversions, teacher width and zone test read the BoundsContext from the constructor, while the
 * boundary, zoom-limit and rect getters read the context argument. Both conversions share one
 * span, zone size minus card size.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 视频右排列布局策略
 *
 * 老师允许突破右边界和底部边界
 */
public class VideoRightLayoutStrategy implements LayoutStrategy {

    private final BoundsContext ctx;

    public VideoRightLayoutStrategy(BoundsContext ctx) {
        this.ctx = ctx;
    }

    // ========== 核心接口实现：边界计算 ==========

    @Override
    public int getLeftBoundary(BoundsContext context) {
        return context.dragZoneLeft;
    }

    @Override
    public int getRightBoundary(BoundsContext context) {
        return context.dragZoneRight;
    }

    @Override
    public int getTopBoundary(BoundsContext context) {
        return context.dragZoneTop;
    }

    @Override
    public int getBottomBoundary(BoundsContext context) {
        return context.dragZoneBottom;
    }

    // ========== 核心接口实现：坐标转换 ==========

    @Override
    public Point percentToPixel(float leftPercent, float topPercent, int cardWidth, int cardHeight) {
        // 可用于定位的空间 = 拖动区域 - 卡片尺寸
        int availableWidth = ctx.dragZoneWidth - cardWidth;
        int availableHeight = ctx.dragZoneHeight - cardHeight;

        // A negative span is clamped to 0, which pins an oversize card to the zone's left or top
        // edge.
        availableWidth = availableWidth < 0 ? 0 : availableWidth;
        availableHeight = availableHeight < 0 ? 0 : availableHeight;

        // 在可用空间内按百分比定位
        int x = ctx.dragZoneLeft + (int) (leftPercent * availableWidth);
        // Example: left 40, zone width 1200, card 300 and fraction 1 give span 900 and x = 940, so
        // the card's right edge meets 1240, the zone's far edge.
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
            // Inverse: x 940 above gives (940 - 40) / 900 = 1. A zero span leaves 0, which avoids
            // division by zero.
            xPercent = (float) (leftPixel - ctx.dragZoneLeft) / availableWidth;
        }
        if (availableHeight > 0) {
            yPercent = (float) (topPixel - ctx.dragZoneTop) / availableHeight;
        }

        // 限制范围
        if (xPercent < 0f) xPercent = 0f;
        if (xPercent > 1f) xPercent = 1f;
        if (yPercent < 0f) yPercent = 0f;
        if (yPercent > 1f) yPercent = 1f;

        // Clamped so that a card past the zone edge reports 0 or 1.
        return new PointF(xPercent, yPercent);
    }

    // ========== 核心接口实现：尺寸限制 ==========

    @Override
    public int getMaxZoomWidth(BoundsContext context) {
        // The screen width is the fallback when the zone width is not positive.
        return context.dragZoneWidth > 0 ? context.dragZoneWidth : context.screenWidth;
    }

    @Override
    public int getMaxZoomHeight(BoundsContext context) {
        return context.dragZoneHeight > 0 ? context.dragZoneHeight : context.screenHeight;
    }

    @Override
    public int getTeacherVideoWidth() {
        // Uses the same formulas as NormalLayoutStrategy. Phone example: height 720, toolbar 80
        // and margin 8 at 16:9 give (640 / 2 - 32) * 16 / 9 + 16 = 528, with the halving done in
        // int math first.
        if (ctx.isDevicePad) {
            // 平板: 宽度 = (屏幕宽度 - 边距*2) / 4
            return (ctx.screenWidth - ctx.allMargin * 2) / 4;
        } else {
            // 手机: 基于高度计算
            return (int) ((float) ((ctx.screenHeight - ctx.toolBarHeight) / 2 - ctx.allMargin * 4) *
                          ctx.widRatio / ctx.hidRatio + ctx.allMargin * 2);
        }
    }

    // ========== 区域判断 ==========

    @Override
    public boolean isInTargetZone(View view, View dragArea, int dragAreaBottom) {
        // 视频右排列: 判断右边是否越界
        return view.getRight() <= ctx.dragZoneRight;
    }

    // ========== 边界模式实现 ==========

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        return false;  // 不允许突破左边
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        return true;  // 老师允许突破右边
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        return false;  // 不允许突破上边
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        return true;  // 老师可以超出底部边界
    }

    // ========== 其他实现 ==========

    @Override
    public int getLayoutState() {
        // Fixed value, independent of the context.
        return 0;
    }

    @Override
    public Rect getDragZoneRect(BoundsContext context) {
        // Builds a new Rect per call, in left, top, right, bottom order, from the boundary
        // getters.
        return new Rect(
                getLeftBoundary(context),
                getTopBoundary(context),
                getRightBoundary(context),
                getBottomBoundary(context)
        );
    }
}
