package com.baijiayun.live.ui

import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * The room of the triple template.
 */
class LiveMainActivity : LiveRoomBaseActivity()
