// Stand-in for the vendor's unit helper: dp to pixels, as Utils.kt's `dp` (its own file: both compile to getDp(int)).
package com.baijiayun.bjyutils.kt

fun getDp(value: Int): Int = value.dp
