package com.baijiayun.liveuibase.speaklist

import android.view.View

/** A picture that can be shown in the speakers list or elsewhere in the room. */
interface Switchable {
    fun getSwitchableType(): SpeakItemType

    /** Whether the picture is on screen. */
    fun getSwitchableStatus(): Boolean = getView().parent != null

    /** The id of the user whose picture it is. */
    fun getIdentity(): String

    fun getView(): View
}
