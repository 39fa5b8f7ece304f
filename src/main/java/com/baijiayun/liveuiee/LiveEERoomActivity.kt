package com.baijiayun.liveuiee

import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * The room of the enterprise template.
 */
class LiveEERoomActivity : LiveRoomBaseActivity()
