/*
 * Starts a sell-template room from app code: each overload passes its join-code or signed
 * enter-room model to LiveRoomBaseActivity.start, which opens LiveShowActivity; JvmStatic exposes
 * both to Java as static methods.
 */
package com.baijiayun.liveshow.ui

import android.content.Context
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * Enters the rooms of the sell (live show) template.
 */
object LiveShowSDKWithUI {
    @JvmStatic
    fun enterRoom(context: Context, model: LPJoinCodeEnterRoomModel) =
        LiveRoomBaseActivity.start(context, LiveShowActivity::class.java, model)

    @JvmStatic
    fun enterRoom(context: Context, model: LPSignEnterRoomModel) =
        LiveRoomBaseActivity.start(context, LiveShowActivity::class.java, model)
}
