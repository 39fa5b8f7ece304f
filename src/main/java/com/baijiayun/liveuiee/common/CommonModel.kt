package com.baijiayun.liveuiee.common

import java.io.Serializable

/** An entry of LiveEECommonDialog: the type told to its listener, an icon, a title and an optional corner badge. */
class CommonModel(
    val type: Int?,
    val iconRes: Int?,
    val title: String?,
    val hasCorner: Boolean = false,
    val cornerText: String? = null,
) : Serializable
