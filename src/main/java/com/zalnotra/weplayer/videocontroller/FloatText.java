/*
 * Draws a text as a floating watermark item in translucent white. It measures itself with its
 * paint, so move bounces it at the text's edges.
 */
package com.zalnotra.weplayer.videocontroller;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A floating watermark text.
 */
public class FloatText extends FloatItem {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatText(int x, int y, String text) {
        super(x, y);
        this.text = text;
        paint.setColor(Color.argb(160, 255, 255, 255));
        paint.setTextSize(36);
    }

    @Override
    protected int getWidth() {
        return (int) paint.measureText(text);
    }

    @Override
    protected int getHeight() {
        // The text size stands in for the height, which move uses for the bottom edge.
        return (int) paint.getTextSize();
    }

    @Override
    public void draw(Canvas canvas) {
        // drawText takes a baseline, so adding the height draws the text below the top-left point
        // that move keeps in bounds.
        canvas.drawText(text, x, y + getHeight(), paint);
    }
}
