/*
 * Converts a drag-zone width into a baseline video size, expresses a video's current height as a
 * multiple of that baseline, and turns such a multiple back into a size. getBaselineSize prefers
 * the context's drag-state size and falls back to its default size. computeScale and
 * computeScaleFromItem divide a height by the baseline height, and resolveSize hands the baseline
 * and a scale to the context's aspect-ratio strategy. All members are static and keep no state.
 */
package com.zalnotra.videointeraction;

import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.BaseVideoItem;
import com.zalnotra.videointeraction.model.VideoSize;

/**
 * 拖拽与缩放共用的比例尺。
 * <p>当前视频高取自每路的布局参数（无则取视图实际高）；与拖拽区对比：
 * <pre>
 * 原始状态视频大小：宽 = 拖拽区宽 × {@link #DRAG_ZONE_WIDTH_RATIO}，高 = 宽 × (hid÷wid)（组件比例尺）
 * 当前画面放大倍数 = 当前视频高 ÷ 原始状态视频高
 * </pre>
 * 上层用 {@link #computeScale}/{@link #resolveSize}；像素只读 RelativeLayout 参数中的高。
 */
public final class DragStateVideoScale {

    /** 拖拽区宽乘以该比例得到原始状态视频宽。 */
    public static final float DRAG_ZONE_WIDTH_RATIO = 0.15f;

    /**
     * The private constructor leaves the class as a holder of static helpers only.
     */
    private DragStateVideoScale() {
    }

    /**
     * 由拖拽区宽得到原始状态宽，再按 defScaleHeight ÷ defScaleWidth 推算高；宽不大于 0 时返回 0。
     */
    public static int baselineHeightFromZone(int dragOrWbWidth, int defScaleWidth, int defScaleHeight) {
        int baselineWidth = baselineWidthFromZone(dragOrWbWidth);
        if (baselineWidth > 0) {
            // The product is taken in double before dividing, so the fraction is dropped only
            // once; e.g. width 150 with height 3 and width 4 gives 112.5, truncated to 112.
            return (int) ((double) baselineWidth * defScaleHeight / defScaleWidth);
        }
        return 0;
    }

    public static VideoSize getBaselineSize(VideoInteractionContext ctx) {
        if (ctx == null) {
            return null;
        }
        VideoSize baseline = ctx.getDragStateVideoSize();
        // A drag-state size whose width is 0 or less counts as unset, so the default size is used,
        // which may itself be null.
        if (baseline != null && baseline.width > 0) {
            return baseline;
        }
        return ctx.getDefaultVideoSize();
    }

    public static float computeScale(VideoInteractionContext ctx, int trackedHeight) {
        VideoSize baseline = getBaselineSize(ctx);
        // Any missing or non-positive input gives 1, meaning no zoom.
        if (baseline == null || baseline.height <= 0 || trackedHeight <= 0) {
            return 1f;
        }
        // Example: a tracked height of 224 against a baseline height of 112 gives 2.0.
        return (float) trackedHeight / (float) baseline.height;
    }

    public static float computeScaleFromItem(VideoInteractionContext ctx, BaseVideoItem item) {
        if (item == null || item.parent == null) {
            return 1f;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        // A positive height in the layout params wins; otherwise (MATCH_PARENT and WRAP_CONTENT
        // are negative) the laid-out height is used, which is 0 before layout and then gives scale
        // 1.
        int h = params.height > 0 ? params.height : item.parent.getHeight();
        return computeScale(ctx, h);
    }

    /**
     * 按放大倍数缩放原始状态视频大小（倍数不大于 0 时按 1 处理）。
     */
    public static VideoSize resolveSize(VideoInteractionContext ctx, float scale) {
        VideoSize baseline = getBaselineSize(ctx);
        if (baseline == null) {
            // Without a baseline the result is 0 by 0 rather than null, so callers can read width
            // and height directly.
            return new VideoSize(0, 0);
        }
        float s = (scale > 0) ? scale : 1f;
        return ctx.getAspectRatioStrategy().calculateScaledSize(baseline, s);
    }

    public static int[] resolveSizeArray(VideoInteractionContext ctx, float scale) {
        VideoSize size = resolveSize(ctx, scale);
        return new int[]{size.width, size.height};
    }

    /**
     * 由拖拽区宽得到原始状态视频宽；宽不大于 0 时返回 0。
     */
    public static int baselineWidthFromZone(int dragOrWbWidth) {
        if (dragOrWbWidth <= 0) {
            return 0;
        }
        // The float product is truncated; e.g. 1000 gives 150.
        return (int) (dragOrWbWidth * DRAG_ZONE_WIDTH_RATIO);
    }
}
