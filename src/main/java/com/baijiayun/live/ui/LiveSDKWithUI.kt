/*
 * Starts a triple-template room from app code: both overloads hand their enter-room model to
 * LiveRoomBaseActivity.start, which opens LiveMainActivity; JvmStatic makes each one callable from
 * Java as a static method.
 */
package com.baijiayun.live.ui

import android.content.Context
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * Enters the rooms of the triple template.
 */
object LiveSDKWithUI {
    @JvmStatic
    fun enterRoom(context: Context, model: LPJoinCodeEnterRoomModel) =
        LiveRoomBaseActivity.start(context, LiveMainActivity::class.java, model)

    @JvmStatic
    fun enterRoom(context: Context, model: LPSignEnterRoomModel) =
        LiveRoomBaseActivity.start(context, LiveMainActivity::class.java, model)
}
