package com.baijiayun.live.ui.base

import androidx.lifecycle.ViewModel
import com.baijiayun.livebase.models.LPAdminAuthModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus

/**
 * What the parts of the triple room share: the room, what the current user may do in it and the roll call's state.
 */
class RouterViewModel : ViewModel() {
    lateinit var liveRoom: LiveRoom

    /** Teachers and assistants may start an answerer. */
    val adminAuthModel: LPAdminAuthModel
        get() = LPAdminAuthModel(liveRoom.isTeacherOrAssistant)

    var rollCallStatus = RollCallStatus.None
}
