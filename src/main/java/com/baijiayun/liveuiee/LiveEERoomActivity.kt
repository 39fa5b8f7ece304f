/*
 * Builds the enterprise room's screen once the base activity has a LiveRoom: onCreateRoomView
 * inflates the layout, then showRoom stores the room in the activity's RouterViewModel, fills the
 * title and puts the interactive and speakers fragments into their containers. The more button
 * opens a LiveEECommonDialog with one entry, and choosing it runs ShowScreenMirrorAction with
 * whether a Wi-Fi name can be read.
 */
package com.baijiayun.liveuiee

import android.net.wifi.WifiManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.base.RouterViewModel
import com.baijiayun.liveuiee.common.CommonModel
import com.baijiayun.liveuiee.common.LiveEECommonDialog
import com.baijiayun.liveuiee.databinding.BjyEeActivityLiveRoomBinding
import com.baijiayun.liveuiee.spealist.LiveEESpeakFragment

/**
 * The room of the enterprise template: the room's title, the interactive panel, the speakers list,
 * and the more button, whose dialog offers screen mirroring.
 */
class LiveEERoomActivity : LiveRoomBaseActivity() {
    private lateinit var binding: BjyEeActivityLiveRoomBinding
    lateinit var routerViewModel: RouterViewModel
    var screenMirrorDialog: ScreenMirrorDialog? = null

    /**
     * binding is lateinit and set here, so showRoom must run after this call or reading binding
     * throws.
     */
    override fun onCreateRoomView(): View {
        binding = BjyEeActivityLiveRoomBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun showRoom(room: LiveRoom) {
        // Scoped to this activity, so fragments that ask the activity's provider share the
        // instance that holds the room.
        routerViewModel = ViewModelProvider(this)[RouterViewModel::class.java]
        routerViewModel.liveRoom = room
        binding.roomTitleTv.text = room.roomTitle
        // commitNow attaches both fragments before showRoom returns, not on a later frame.
        supportFragmentManager.beginTransaction()
            .replace(R.id.interaction_fragment_container, LiveEEInteractiveFragment.newInstance())
            .replace(R.id.speak_video_fragment_container, LiveEESpeakFragment.newInstance())
            .commitNow()
        binding.moreItemIv.setOnClickListener {
            val common = arrayListOf(CommonModel(COMMON_SCREEN_MIRROR, R.drawable.bjy_ee_ic_screen_mirror,
                getString(R.string.bjy_ee_screen_mirror)))
            val dialog = LiveEECommonDialog.newInstance(common, getString(R.string.bjy_ee_more))
            dialog.commonClickListener = object : LiveEECommonDialog.CommonClickListener {
                override fun onCommonClick(type: Int) {
                    // Matches the type given to the CommonModel above.
                    if (type == COMMON_SCREEN_MIRROR) {
                        ShowScreenMirrorAction(this@LiveEERoomActivity).invoke(isWifiSetting())
                    }
                }
            }
            showDialogFragment(dialog)
        }
    }

    /** Whether the name of the Wi-Fi network could be had. */
    private fun isWifiSetting(): Boolean {
        // UNKNOWN_SSID comes back when the name cannot be read, so it counts the same as no Wi-Fi.
        val ssid = (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager).connectionInfo?.ssid
        return ssid != null && ssid != WifiManager.UNKNOWN_SSID
    }

    fun showDialogFragment(dialog: DialogFragment?) {
        // Skips a null dialog and one already added, so repeated taps don't add the same fragment
        // twice.
        if (dialog != null && !dialog.isAdded) {
            dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
        }
    }

    private companion object {
        const val COMMON_SCREEN_MIRROR = 1
    }
}
