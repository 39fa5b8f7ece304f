package com.baijiayun.liveuibase.toolbox.lottery

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The bubble that shows a room's lottery command.
 */
open class LotteryCommandBubbleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
