package com.zalnotra.weplayer.videocontroller;

import android.graphics.Canvas;

/**
 * One item of the floating watermark, at x, y (its top left) and moving by dx, dy (-1 or 1) a step.
 */
public abstract class FloatItem {
    public int x;
    public int y;
    private int dx = 1;
    private int dy = 1;

    protected FloatItem(int x, int y) {
        this.x = x;
        this.y = y;
    }

    protected abstract int getWidth();

    protected abstract int getHeight();

    public abstract void draw(Canvas canvas);

    /** Moves one step and turns back at an edge of the width x height area. */
    void move(int width, int height, int step) {
        if (x + dx * step < 0 || x + getWidth() + dx * step > width) {
            dx = -dx;
        }
        if (y + dy * step < 0 || y + getHeight() + dy * step > height) {
            dy = -dy;
        }
        x += dx * step;
        y += dy * step;
    }
}
