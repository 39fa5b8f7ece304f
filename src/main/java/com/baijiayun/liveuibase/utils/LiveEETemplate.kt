package com.baijiayun.liveuibase.utils

import com.baijiayun.liveuibase.base.RouterViewModel
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.bjyutils.kt.removeViewFromParent

/** Whether the room uses the second layout of the enterprise template. */
fun isLiveEETemplate2(routerViewModel: RouterViewModel) = routerViewModel.liveRoom.liveEEVM.template == 2

/** Whether the user is in a group discussion. */
fun isInDiscussMode(routerViewModel: RouterViewModel) = routerViewModel.liveRoom.currentUser.groupId != 0

/** Takes the picture out of where it is shown. */
fun Switchable.removeSwitchableFromParent() = getView().removeViewFromParent()
