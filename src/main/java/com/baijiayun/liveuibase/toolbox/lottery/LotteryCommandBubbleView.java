package com.baijiayun.liveuibase.toolbox.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bubble of a lottery by command. The room lays it out; the live core stand-in sends nothing to show in it.
 */
public class LotteryCommandBubbleView extends FrameLayout {
    public LotteryCommandBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
