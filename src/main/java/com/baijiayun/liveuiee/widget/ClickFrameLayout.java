package com.baijiayun.liveuiee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that holds a video. The room lays it out; the live core stand-in sends nothing to show in it.
 */
public class ClickFrameLayout extends FrameLayout {
    public ClickFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
