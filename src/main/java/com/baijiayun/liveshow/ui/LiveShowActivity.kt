package com.baijiayun.liveshow.ui

import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * The room of the sell (live show) template.
 */
class LiveShowActivity : LiveRoomBaseActivity()
