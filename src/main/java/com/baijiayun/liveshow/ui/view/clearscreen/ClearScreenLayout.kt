package com.baijiayun.liveshow.ui.view.clearscreen

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The sell room's layer that holds what clearing the screen hides.
 */
open class ClearScreenLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
