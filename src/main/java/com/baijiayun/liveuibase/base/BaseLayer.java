package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layer of the room over the others. The room lays it out; the live core stand-in sends nothing to show in it.
 */
public class BaseLayer extends FrameLayout {
    public BaseLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
