package com.baijiayun.liveuibase.speaklist.item

import android.content.Context
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.speaklist.SpeakItemType

/** The user's own picture: dimmed while neither the camera nor the microphone is on. */
class LocalItem(context: Context, private val liveRoom: LiveRoom) : UserItem(context, liveRoom.currentUser) {
    var shouldStreamVideo = false

    override fun ownType() = SpeakItemType.Local

    /** Shows the recorder's state. */
    fun refreshPlayable() {
        refreshPlayable(shouldStreamVideo && liveRoom.recorder.isVideoAttached, liveRoom.recorder.isAudioAttached)
    }

    fun refreshPlayable(isVideoOn: Boolean, isAudioOn: Boolean) {
        getView().alpha = if (isVideoOn || isAudioOn) 1f else 0.5f
    }
}
