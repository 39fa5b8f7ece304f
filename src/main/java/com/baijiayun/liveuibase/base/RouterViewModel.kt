package com.baijiayun.liveuibase.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.speaklist.Switchable

/**
 * What a room's panels share: the room, and the states one panel sets and others follow.
 */
class RouterViewModel : ViewModel() {
    lateinit var liveRoom: LiveRoom

    /** The page of the interactive panel shown: its index and its tag. */
    val interactiveIndex = MutableLiveData<Pair<Int, String>>()

    /** Whether a picture went full screen, and which one. */
    val switch2FullScreen = MutableLiveData<Pair<Boolean, Switchable>?>()

    /** The picture that went to the largest size. */
    val switch2MaxScreen = MutableLiveData<Switchable?>()

    /** The number of pictures in the speakers list. */
    val speakListCount = MutableLiveData<Int>()

    /** The state of the user's request to speak; 2 when the user speaks. */
    val speakApplyStatus = MutableLiveData<Int>()

    val speakApplyStatusValue: Int
        get() = speakApplyStatus.value ?: 0

    var isFollowReading = false

    /** A picture taken out of the speakers list that the main area shows. */
    val removeMainVideo = MutableLiveData<Switchable>()

    var mainVideoItem: Switchable? = null

    val isScreenMirror = MutableLiveData<Boolean>()
}
