package com.zalnotra.weplayer.videocontroller;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The floating watermark: its items drift over the video and bounce off the edges of the area.
 */
public class FloatBackground extends View {
    private static final int STEP_PX = 4;
    private static final int FRAME_MS = 40;

    /** The area's size at the last onSizeChanged; 0 makes the next one place the items again. */
    public int oldw;
    public int oldh;
    private int areaWidth;
    private int areaHeight;
    private final List<FloatItem> items = new ArrayList<>();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (FloatItem item : items) {
                item.move(areaWidth, areaHeight, STEP_PX);
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public FloatBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFloatView(FloatItem item) {
        items.add(item);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.oldw == 0 && this.oldh == 0) {
            // A new item starts in the middle of the area.
            for (FloatItem item : items) {
                item.x = w / 2;
                item.y = h / 2;
            }
        }
        areaWidth = w;
        areaHeight = h;
        this.oldw = w;
        this.oldh = h;
    }

    public void startFloat() {
        endFloat();
        post(frame);
    }

    public void endFloat() {
        removeCallbacks(frame);
    }

    /** Stops floating and drops the items. */
    public void onRelease() {
        endFloat();
        items.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (FloatItem item : items) {
            item.draw(canvas);
        }
    }
}
