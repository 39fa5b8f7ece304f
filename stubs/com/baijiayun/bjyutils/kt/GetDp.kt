// Stand-in for the vendor's unit helper: dp to pixels.
package com.baijiayun.bjyutils.kt

import android.content.res.Resources

fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
