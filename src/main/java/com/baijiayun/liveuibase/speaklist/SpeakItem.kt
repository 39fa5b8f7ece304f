package com.baijiayun.liveuibase.speaklist

/** An entry of the speakers list. */
interface SpeakItem {
    fun getItemType(): SpeakItemType
}

enum class SpeakItemType {
    /** The teacher's picture. */
    Presenter,

    /** The user's own picture. */
    Local,

    /** Another user's picture. */
    Remote
}

/** An entry to put into the speakers list at index (-1: at the end), or to take out of it. */
class ItemAction(val item: SpeakItem, val add: Boolean, val index: Int = -1)
