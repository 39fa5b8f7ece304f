/*
 * Starts a professional-template room from app code: each overload passes its enter-room model, a
 * join code or a signed room id, to LiveRoomBaseActivity.start, which opens
 * InteractiveClassActivity with the model as an Intent extra.
 */
package com.baijiayun.groupclassui

import android.content.Context
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * Enters the rooms of the professional (interactive class) template.
 */
object InteractiveClassUI {
    @JvmStatic
    fun enterRoom(context: Context, model: LPJoinCodeEnterRoomModel) =
        LiveRoomBaseActivity.start(context, InteractiveClassActivity::class.java, model)

    @JvmStatic
    fun enterRoom(context: Context, model: LPSignEnterRoomModel) =
        LiveRoomBaseActivity.start(context, InteractiveClassActivity::class.java, model)
}
