/*
 * Draws a drawable resource as a floating watermark item. It sizes itself by the drawable's
 * intrinsic size, so FloatItem.move bounces it at its real edges.
 */
package com.zalnotra.weplayer.videocontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A floating watermark image.
 */
public class FloatImage extends FloatItem {
    private final Drawable drawable;

    public FloatImage(int x, int y, int drawableRes, Context context) {
        super(x, y);
        drawable = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    protected int getWidth() {
        // A drawable without an intrinsic size reports -1; clamping that to 0 makes move treat the
        // item as a point.
        return Math.max(drawable.getIntrinsicWidth(), 0);
    }

    @Override
    protected int getHeight() {
        return Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are set again on each draw because x and y change with every step.
        drawable.setBounds(x, y, x + getWidth(), y + getHeight());
        drawable.draw(canvas);
    }
}
