package com.baijiayun.liveuibase.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layer of a room screen that panels are laid on.
 */
open class BaseLayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
