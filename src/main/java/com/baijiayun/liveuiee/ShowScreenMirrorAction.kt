/*
 * Shows the screen-mirror dialog when invoked with a flag that says whether the Wi-Fi name was
 * read. A false flag only adds a warning toast. The dialog is created and wired once on the
 * activity, and its listener feeds routerViewModel.isScreenMirror.
 */
package com.baijiayun.liveuiee

import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog

/**
 * 显示投屏窗口
 *
 */
internal class ShowScreenMirrorAction(val activity: LiveEERoomActivity) : Function1<Boolean, Unit> {

    override fun invoke(isWifiSetting: Boolean) {
        if (!isWifiSetting) {
            ToastCompat.showToast(activity, activity.getString(R.string.bjy_base_get_wifi_name_fail))
        }

        // Creates and wires the dialog only once; later calls reuse the same instance.
        if (activity.screenMirrorDialog == null) {
            activity.screenMirrorDialog = ScreenMirrorDialog()
            activity.screenMirrorDialog?.setPortrait(true)
            activity.screenMirrorDialog?.setListener {
                activity.routerViewModel.isScreenMirror.value = it
            }
        }
        // Set again on each call: external audio is on for teachers, or when speakApplyStatus is
        // 2.
        activity.screenMirrorDialog?.setEnableExternalAudio(
            activity.routerViewModel.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher ||
                    activity.routerViewModel.speakApplyStatus.value == 2
        )
        activity.showDialogFragment(activity.screenMirrorDialog)
    }
}
