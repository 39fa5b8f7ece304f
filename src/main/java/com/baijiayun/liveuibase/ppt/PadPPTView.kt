package com.baijiayun.liveuibase.ppt

import android.content.Context
import android.widget.FrameLayout

/** The slides of a room, which may stand among the speakers' pictures. The stand-in live core has no slides. */
open class PadPPTView(context: Context) : FrameLayout(context)
