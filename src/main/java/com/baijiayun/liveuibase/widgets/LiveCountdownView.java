package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The countdown to the start of the live. The room lays it out; the live core stand-in sends nothing to show in it.
 */
public class LiveCountdownView extends FrameLayout {
    public LiveCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
