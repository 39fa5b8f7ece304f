package com.baijiayun.liveuibase.utils

import com.baijiayun.liveuibase.base.RouterViewModel

/** Whether the room uses the second layout of the enterprise template. */
fun RouterViewModel.isLiveEETemplate2() = isLiveEETemplate2(this)
