// Stand-in for the live platform's Kotlin view helpers (vendor utilities): dp sizes and detaching a view.
package com.baijiayun.bjyutils.kt

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

/** This many dp in pixels. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Takes the view out of its parent, if it has one. */
fun View.removeViewFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
