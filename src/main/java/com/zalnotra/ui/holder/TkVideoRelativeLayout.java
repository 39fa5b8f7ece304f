package com.zalnotra.ui.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The root of a video tile: it takes every touch on the tile, so that the tile is dragged, zoomed and tapped as a whole.
 */
public class TkVideoRelativeLayout extends RelativeLayout {
    public TkVideoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
