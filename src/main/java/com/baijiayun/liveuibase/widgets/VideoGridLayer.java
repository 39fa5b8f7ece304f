package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

/**
 * The pictures of a group discussion, in a grid of two columns.
 */
public class VideoGridLayer extends GridLayout {
    public VideoGridLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(2);
    }
}
