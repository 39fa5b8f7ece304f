package com.baijiayun.live.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * Holds the switch of the room's settings rows.
 */
class SwitchCompat {
    /** The androidx switch, open for the rows' own looks. */
    open class MultiSwitchCompat : androidx.appcompat.widget.SwitchCompat {
        constructor(context: Context) : super(context)

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    }
}
