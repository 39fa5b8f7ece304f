/*
 * Maps a card's position between pixels and 0..1 fractions inside a BoundsContext drag zone, and
 * gives this layout's fixed edge rules. The conversions and the teacher-width formula read the
 * context given to the constructor. The boundary, zoom-limit and rect methods read the context
 * argument, which shadows the field. Both conversions use one span, zone size minus card size, so
 * a fraction in 0..1 survives a round trip apart from int truncation.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 普通布局策略
 */
public class NormalLayoutStrategy implements LayoutStrategy {

    private final BoundsContext ctx;

    public NormalLayoutStrategy(BoundsContext ctx) {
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

        // Clamping to zero pins a card larger than the zone at the zone's left or top edge: zone
        // width 300 and card 400 give span 0, so x is dragZoneLeft for any fraction.
        availableWidth = availableWidth < 0 ? 0 : availableWidth;
        availableHeight = availableHeight < 0 ? 0 : availableHeight;

        // 在可用空间内按百分比定位
        int x = ctx.dragZoneLeft + (int) (leftPercent * availableWidth);
        // Example: dragZoneLeft 100, zone width 1000, card 200 and fraction 0.25 give span 800 and
        // x = 100 + 200 = 300. The int cast truncates, and fractions outside 0..1 are not clamped
        // here.
        int y = ctx.dragZoneTop + (int) (topPercent * availableHeight);
        return new Point(x, y);
    }

    @Override
    public PointF pixelToPercent(int leftPixel, int topPixel, int cardWidth, int cardHeight) {
        // 可用于定位的空间 = 拖动区域 - 卡片尺寸
        int availableWidth = ctx.dragZoneWidth - cardWidth;
        int availableHeight = ctx.dragZoneHeight - cardHeight;

        // A zero or negative span leaves the fraction at 0, which avoids division by zero.
        float xPercent = 0f;
        float yPercent = 0f;

        // 计算百分比 (相对于拖动区域)
        if (availableWidth > 0) {
            // Inverse of percentToPixel: with the numbers above, pixel 300 gives (300 - 100) / 800
            // = 0.25.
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

        return new PointF(xPercent, yPercent);
    }

    // ========== 核心接口实现：尺寸限制 ==========

    @Override
    public int getMaxZoomWidth(BoundsContext ctx) {
        // Falls back to the screen size when the zone has no positive size, so zone width 0 with
        // screen width 1920 gives 1920.
        return ctx.dragZoneWidth > 0 ? ctx.dragZoneWidth : ctx.screenWidth;
    }

    @Override
    public int getMaxZoomHeight(BoundsContext ctx) {
        return ctx.dragZoneHeight > 0 ? ctx.dragZoneHeight : ctx.screenHeight;
    }

    /**
     * The tablet branch uses only width and margin. In the phone branch the multiply and divide by
     * the aspect values happen in float, so only the final cast truncates.
     */
    @Override
    public int getTeacherVideoWidth() {
        // Pad example: width 1920 and margin 10 give (1920 - 20) / 4 = 475. Phone halves the height in
        // integer math before the float cast. Height 1080, toolbar 100, margin 10 at 16:9 give
        // (490 - 40) * 16 / 9 + 20 = 820.
        if (ctx.isDevicePad) {
            // 平板: 宽度 = (屏幕宽度 - 边距*2) / 4
            return (ctx.screenWidth - ctx.allMargin * 2) / 4;
        } else {
            // 手机: 宽度 = ((高度 - 工具栏高度) / 2 - margin*4) * wRatio / hRatio + margin*2
            return (int) ((float) ((ctx.screenHeight - ctx.toolBarHeight) / 2 - ctx.allMargin * 4) *
                          ctx.widRatio / ctx.hidRatio + ctx.allMargin * 2);
        }
    }

    // ========== 区域判断 ==========

    @Override
    public boolean isInTargetZone(View view, View dragArea, int dragAreaBottom) {
        // 普通布局: 简单判断左边是否越界
        return view.getLeft() >= ctx.dragZoneLeft;
    }

    // ========== 边界模式实现 ==========

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        return true;  // 普通布局可以超出左边
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        return false;  // 普通布局不能超出右边
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        return false;  // 普通布局不能超出上边
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        return true;  // 普通布局可以超出下边
    }

    // ========== 其他实现 ==========

    @Override
    public int getLayoutState() {
        return 1;
    }

    @Override
    public Rect getDragZoneRect(BoundsContext ctx) {
        // Builds a new Rect on each call, in left, top, right, bottom order, through the boundary
        // getters so it agrees with them.
        return new Rect(
                getLeftBoundary(ctx),
                getTopBoundary(ctx),
                getRightBoundary(ctx),
                getBottomBoundary(ctx)
        );
    }
}
