/*
 * Maps cards between pixels and 0..1 fractions in the drag zone and gives this layout's edge
 * rules: only the top edge may be exceeded, and every view passes the zone test. The conversions
 * and the teacher width read the BoundsContext from the constructor. The boundary, zoom-limit and
 * rect getters read the context argument. Both conversions share one span, zone size minus card
 * size.
 */
package com.zalnotra.videointeraction.layout.impl;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.layout.LayoutStrategy;

/**
 * 视频顶部布局策略
 */
public class VideoTopLayoutStrategy implements LayoutStrategy {

    private final BoundsContext ctx;

    public VideoTopLayoutStrategy(BoundsContext ctx) {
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

        // Clamping keeps an oversize card at the zone's left or top edge instead of at a negative
        // offset.
        availableWidth = availableWidth < 0 ? 0 : availableWidth;
        availableHeight = availableHeight < 0 ? 0 : availableHeight;

        // 在可用空间内按百分比定位
        int x = ctx.dragZoneLeft + (int) (leftPercent * availableWidth);
        // Example: top 60, zone height 900, card 300 and fraction 0.5 give span 600 and y = 60 +
        // 300 = 360.
        int y = ctx.dragZoneTop + (int) (topPercent * availableHeight);
        return new Point(x, y);
    }

    @Override
    public PointF pixelToPercent(int leftPixel, int topPixel, int cardWidth, int cardHeight) {
        // 可用于定位的空间 = 拖动区域 - 卡片尺寸
        int availableWidth = ctx.dragZoneWidth - cardWidth;
        int availableHeight = ctx.dragZoneHeight - cardHeight;

        // A zero or negative span keeps the fraction at 0, which avoids division by zero.
        float xPercent = 0f;
        float yPercent = 0f;

        // 计算百分比 (相对于拖动区域)
        if (availableWidth > 0) {
            xPercent = (float) (leftPixel - ctx.dragZoneLeft) / availableWidth;
        }
        if (availableHeight > 0) {
            // Inverse: y 360 above gives (360 - 60) / 600 = 0.5.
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
        // Tablet example: height 1200 at 4:3 gives 4800 / 3 = 1600 in int math. The phone branch
        // halves in int math, so heights 720 and 721 with toolbar 80 both reach 320 before the
        // margins apply.
        if (ctx.isDevicePad) {
            // 平板: 宽度 = 高度 * wRatio / hRatio
            return ctx.screenHeight * ctx.widRatio / ctx.hidRatio;
        } else {
            // 手机: 和普通布局一样计算
            return (int) ((float) ((ctx.screenHeight - ctx.toolBarHeight) / 2 - ctx.allMargin * 4) *
                          ctx.widRatio / ctx.hidRatio + ctx.allMargin * 2);
        }
    }

    // ========== 区域判断 ==========

    @Override
    public boolean isInTargetZone(View view, View dragArea, int dragAreaBottom) {
        // 不做区域判断，允许所有元素通过
        return true;
    }

    // ========== 边界模式实现 ==========

    @Override
    public boolean canTeacherExceedLeftBoundary() {
        return false;  // 不允许突破左边
    }

    @Override
    public boolean canTeacherExceedRightBoundary() {
        return false;  // 不允许突破右边
    }

    @Override
    public boolean canTeacherExceedTopBoundary() {
        return true;  // 老师可以超出顶部边界
    }

    @Override
    public boolean canTeacherExceedBottomBoundary() {
        return false;  // 不允许突破下边
    }

    // ========== 其他实现 ==========

    @Override
    public int getLayoutState() {
        // Fixed value, independent of the context.
        return 5;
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
