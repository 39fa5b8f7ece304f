/*
 * Both overloads open LiveEERoomActivity through LiveRoomBaseActivity.start, one with a join code
 * model and one with a signed model, and hand the model on as given.
 */
package com.baijiayun.liveuiee

import android.content.Context
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * Enters the rooms of the enterprise template.
 */
object LiveEESDKWithUI {
    @JvmStatic
    fun enterRoom(context: Context, model: LPJoinCodeEnterRoomModel) =
        LiveRoomBaseActivity.start(context, LiveEERoomActivity::class.java, model)

    @JvmStatic
    fun enterRoom(context: Context, model: LPSignEnterRoomModel) =
        LiveRoomBaseActivity.start(context, LiveEERoomActivity::class.java, model)
}
