package com.baijiayun.groupclassui

import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * The room of the professional (interactive class) template.
 */
class InteractiveClassActivity : LiveRoomBaseActivity()
