/*
 * Receives join and meeting events from the room client and reports some of them through Log with
 * the tag "TalkCloudPlugin" and through long toasts. Events without a body are ignored.
 */
package com.example.talk_cloud

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.zalnotra.interfaces.JoinmeetingCallBack
import com.zalnotra.interfaces.MeetingNotify

class TkCallback : MeetingNotify, JoinmeetingCallBack {
    /**
     * Must be set before any toast callback fires; TalkCloudPlugin assigns it before registering
     * this object.
     */
    lateinit var context: Context
    override fun callBack(code: Int) {
        Log.w("TalkCloudPlugin", "callBack: $code")
    }

    override fun onWarning(code: Int) {
        Log.w("TalkCloudPlugin", "onWarning: $code")
        Toast.makeText(context, "onWarning: $code", Toast.LENGTH_LONG).show()
    }

    /**
     * Only shows a toast here, with nothing written to the log, and a null fromID is shown as
     * "null".
     */
    override fun onKickOut(res: Int, fromID: String?) {
        Toast.makeText(context, "onKickOut: $res $fromID", Toast.LENGTH_LONG).show()
    }

    override fun joinRoomComplete() {
    }

    override fun onLeftRoomComplete() {
    }

    override fun onOpenEyeProtection(isOpen: Boolean) {
    }

    override fun onCameraDidOpenError() {
    }

    override fun onClassBegin() {
    }

    override fun onClassDismiss() {
    }

    override fun onEnterRoomFailed(result: Int, desc: String?) {
        Log.w("TalkCloudPlugin", "onEnterRoomFailed: result: $result , desc $desc")
        Toast.makeText(context, "onEnterRoomFailed: $result $desc", Toast.LENGTH_LONG).show()
    }

    override fun onRoomDestroy() {
    }
}
