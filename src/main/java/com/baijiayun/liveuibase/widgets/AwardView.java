package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The place of an award shown to a user. The room lays it out; the live core stand-in sends nothing to show in it.
 */
public class AwardView extends FrameLayout {
    public AwardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
