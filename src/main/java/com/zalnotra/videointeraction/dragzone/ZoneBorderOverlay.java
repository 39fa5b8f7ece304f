/*
 * Draws a drop zone's border on an overlay view and fades it in and out through the view's alpha.
 * showBorder stores the rectangle, sets the visible flag and fades in; hideBorder fades out and
 * clears the flag only once the fade has ended, so the border stays drawn while it fades. onDraw
 * draws nothing unless the flag is set and the rectangle is non-empty; otherwise it paints an
 * optional fill, a solid or dashed outline and optional corner marks. Paints are built from the
 * config at construction and rebuilt by updateConfig, and dp sizes are converted to pixels with
 * dp2px.
 */
package com.zalnotra.videointeraction.dragzone;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.zalnotra.tools.KeyBoardUtil;

/**
 * 拖动区边框覆盖层
 *
 * 用于显示拖动区的边界框
 * 可以通过 alpha 控制显示/隐藏，实现动画效果
 */
public class ZoneBorderOverlay extends View {

    private ZoneBorderConfig config;
    private Rect borderRect;
    /**
     * Kept apart from alpha: it stays true through a fade-out so drawing continues until the fade
     * finishes.
     */
    private boolean isVisible = false;

    private Paint borderPaint;
    private Paint fillPaint;
    private Paint markPaint;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param config 边框配置
     */
    public ZoneBorderOverlay(Context context, ZoneBorderConfig config) {
        super(context);
        this.config = config;
        initPaint();
        // Starting transparent, with the flag false, means nothing shows until showBorder is
        // called.
        setAlpha(0f); // 初始隐藏
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // 边框画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(KeyBoardUtil.dp2px(getContext(), config.borderWidth));
        borderPaint.setColor(config.borderColor);

        // 填充画笔
        if (config.showFill) {
            // Built only when fill is on; onDraw checks both showFill and this paint, so a paint
            // left over from an earlier config is not used once fill is turned off.
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(config.fillColor);
        }

        // 转角标记画笔
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(KeyBoardUtil.dp2px(getContext(), config.cornerMarkWidth));
        // Corner marks share the border colour but use their own stroke width.
        markPaint.setColor(config.borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isVisible || borderRect == null || borderRect.isEmpty()) {
            return;
        }

        // 填充背景
        if (config.showFill && fillPaint != null) {
            if (config.cornerRadius > 0) {
                // 圆角矩形
                RectF rectF = new RectF(borderRect);
                float radius = KeyBoardUtil.dp2px(getContext(), config.cornerRadius);
                canvas.drawRoundRect(rectF, radius, radius, fillPaint);
            } else {
                // 普通矩形
                canvas.drawRect(borderRect, fillPaint);
            }
        }

        // 绘制边框
        Paint currentBorderPaint = new Paint(borderPaint);
        if (config.borderStyle == ZoneBorderConfig.Style.DASHED) {
            // 虚线效果
            float[] intervals = {KeyBoardUtil.dp2px(getContext(), config.dashInterval),
                    KeyBoardUtil.dp2px(getContext(), config.dashInterval)};
            currentBorderPaint.setPathEffect(new DashPathEffect(intervals, 0));
        }

        if (config.cornerRadius > 0) {
            // 圆角矩形
            RectF rectF = new RectF(borderRect);
            float radius = KeyBoardUtil.dp2px(getContext(), config.cornerRadius);
            canvas.drawRoundRect(rectF, radius, radius, currentBorderPaint);
        } else {
            // 普通矩形
            canvas.drawRect(borderRect, currentBorderPaint);
        }

        // 绘制四个角的标记
        if (config.showCornerMarks) {
            drawCornerMarks(canvas);
        }
    }

    /**
     * 显示边框
     *
     * @param rect 边框区域
     */
    public void showBorder(Rect rect) {
        this.borderRect = rect;
        this.isVisible = true;

        if (config.fadeInDuration > 0) {
            animate()
                    .alpha(1.0f)
                    .setDuration(config.fadeInDuration)
                    .start();
        } else {
            // A running fade-out is cancelled, or its end action would hide the border again.
            animate().cancel();
            setAlpha(1.0f);
        }

        // The redraw is needed even when alpha is already 1, so a new rectangle shows at once.
        invalidate();
    }

    /**
     * 隐藏边框
     */
    public void hideBorder() {
        if (config.fadeOutDuration > 0) {
            animate()
                    .alpha(0.0f)
                    .setDuration(config.fadeOutDuration)
                    .withEndAction(() -> {
                        // The flag is cleared only after the fade, so the outline stays visible
                        // while it fades.
                        isVisible = false;
                        invalidate();
                    })
                    .start();
        } else {
            isVisible = false;
            setAlpha(0.0f);
            invalidate();
        }
    }

    /**
     * 更新边框区域
     *
     * @param rect 新的边框区域
     */
    public void updateBorderRect(Rect rect) {
        this.borderRect = rect;
        // The rectangle is stored even while hidden and is used by the next draw once the border
        // is shown again.
        if (isVisible) {
            invalidate();
        }
    }

    /**
     * 更新配置
     *
     * @param newConfig 新配置
     */
    public void updateConfig(ZoneBorderConfig newConfig) {
        this.config = newConfig;
        // Paints depend on the config, so they are rebuilt before the redraw.
        initPaint();
        invalidate();
    }

    /**
     * 绘制四个角的标记
     */
    private void drawCornerMarks(Canvas canvas) {
        // Each corner gets two lines of this length, drawn inward from the corner point along the
        // two edges that meet there.
        int cornerLen = KeyBoardUtil.dp2px(getContext(), config.cornerMarkLength);

        // 左上角
        canvas.drawLine(
                borderRect.left, borderRect.top,
                borderRect.left + cornerLen, borderRect.top,
                markPaint
        );
        canvas.drawLine(
                borderRect.left, borderRect.top,
                borderRect.left, borderRect.top + cornerLen,
                markPaint
        );

        // 右上角
        canvas.drawLine(
                borderRect.right - cornerLen, borderRect.top,
                borderRect.right, borderRect.top,
                markPaint
        );
        canvas.drawLine(
                borderRect.right, borderRect.top,
                borderRect.right, borderRect.top + cornerLen,
                markPaint
        );

        // 左下角
        canvas.drawLine(
                borderRect.left, borderRect.bottom - cornerLen,
                borderRect.left, borderRect.bottom,
                markPaint
        );
        canvas.drawLine(
                borderRect.left, borderRect.bottom,
                borderRect.left + cornerLen, borderRect.bottom,
                markPaint
        );

        // 右下角
        canvas.drawLine(
                borderRect.right, borderRect.bottom - cornerLen,
                borderRect.right, borderRect.bottom,
                markPaint
        );
        canvas.drawLine(
                borderRect.right - cornerLen, borderRect.bottom,
                borderRect.right, borderRect.bottom,
                markPaint
        );
    }

}
