package com.baijiayun.liveshow.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Where the sell room shows the gifts that viewers send.
 */
open class CustomerGiftView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
