/*
 * Starts a live room in one of four UI templates. It builds the enter-room model either from a
 * join code and user name or from a numeric room ID, a signature and a user map, and attaches the
 * optional custom string. Only the triple template installs exit and enter-conflict listeners, and
 * it does so lazily: an observer registered on the Application waits for the triple live activity
 * to resume, sets the listeners once, and then removes both itself and the listeners when the top
 * activity is destroyed. Every other launcher clears that observer and the listeners first, so
 * they never act in another template's room.
 */
package com.baijiayun.flutter.bjy_liveui_flutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.baijiayun.groupclassui.InteractiveClassUI
import com.baijiayun.live.ui.LiveSDKWithUI
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel
import com.baijiayun.livebase.models.LPSignEnterRoomModel
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.liveshow.ui.LiveShowSDKWithUI
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuiee.LiveEESDKWithUI

/**
 * Holds at most one observer at a time: configureTripleTemplateCallbacks replaces it and
 * clearTripleTemplateCallbacks sets it back to null.
 */
private var tripleTemplateCallbackScope: TripleTemplateCallbackScope? = null

fun startLiveTripleTemplateWithCode(context: Context, code: String, userName: String,customStr: String?) {
    val model = LPJoinCodeEnterRoomModel(code, userName)
    model.customStr = customStr
    configureTripleTemplateCallbacks(context)
    LiveSDKWithUI.enterRoom(context, model)
}

fun startLiveTripleTemplateWithSign(context: Context, roomId: String, sign: String, userInfo: HashMap<String,Any?>,customStr: String?) {
    // toLong throws NumberFormatException for a room ID such as "abc" or "".
    val model = LPSignEnterRoomModel(roomId.toLong(), parseUserModel(userInfo), sign)
    model.customStr = customStr
    configureTripleTemplateCallbacks(context)
    LiveSDKWithUI.enterRoom(context, model)
}

fun startLiveEETemplateWithCode(context: Context, code: String, userName: String,customStr: String?) {
    val model = LPJoinCodeEnterRoomModel(code, userName)
    model.customStr = customStr
    // Removes any observer and listeners left from an earlier triple launch so they do not act in
    // this template's room.
    clearTripleTemplateCallbacks()
    LiveEESDKWithUI.enterRoom(context, model)
}

fun startLiveEETemplateWithSign(context: Context, roomId: String, sign: String, userInfo: HashMap<String,Any?>,customStr: String?) {
    val model = LPSignEnterRoomModel(roomId.toLong(), parseUserModel(userInfo), sign)
    model.customStr = customStr
    clearTripleTemplateCallbacks()
    LiveEESDKWithUI.enterRoom(context, model)
}

fun startLiveSellTemplateWithCode(context: Context, code: String, userName: String,customStr: String?) {
    val model = LPJoinCodeEnterRoomModel(code, userName)
    model.customStr = customStr
    clearTripleTemplateCallbacks()
    LiveShowSDKWithUI.enterRoom(context, model)
}

fun startLiveSellTemplateWithSign(context: Context, roomId: String, sign: String, userInfo:HashMap<String,Any?>,customStr: String?) {
    val model = LPSignEnterRoomModel(roomId.toLong(), parseUserModel(userInfo), sign)
    model.customStr = customStr
    clearTripleTemplateCallbacks()
    LiveShowSDKWithUI.enterRoom(context, model)
}

fun startProfessionalLiveTemplateWithCode(context: Context, code: String, userName: String,customStr: String?) {
    val model = LPJoinCodeEnterRoomModel(code, userName)
    model.customStr = customStr
    clearTripleTemplateCallbacks()
    InteractiveClassUI.enterRoom(context, model)
}

fun startProfessionalLiveTemplateWithSign(context: Context, roomId: String, sign: String, userInfo: HashMap<String,Any?>,customStr: String?) {
    val model = LPSignEnterRoomModel(roomId.toLong(), parseUserModel(userInfo), sign)
    model.customStr = customStr
    clearTripleTemplateCallbacks()
    InteractiveClassUI.enterRoom(context, model)
}

private fun parseUserModel(userInfo: HashMap<String,Any?>): LPUserModel {
    val user = LPUserModel()
    // These nullable casts accept a missing or null value but throw ClassCastException when Dart
    // sends another type, such as a number for name.
    user.name = userInfo["name"] as String?
    user.number = userInfo["number"] as String?
    val type = userInfo["type"] as Int?
    user.type = LPConstants.LPUserType.from(type ?: 0)
    user.avatar = userInfo["avatar"] as String?
    val groupID = userInfo["groupId"] as Int?
    user.groupId = groupID ?: 0
    return user
}

private fun configureTripleTemplateCallbacks(context: Context) {
    // Clearing first means that launching the triple template twice leaves one registered
    // observer, not two.
    clearTripleTemplateCallbacks()

    // Registration goes on the Application so the observer sees the live activity, which is
    // separate from the Flutter host activity.
    val applicationContext = context.applicationContext as Application
    tripleTemplateCallbackScope = TripleTemplateCallbackScope(applicationContext).also {
        applicationContext.registerActivityLifecycleCallbacks(it)
    }
}

private class TripleTemplateCallbackScope(
    private val application: Application
) : Application.ActivityLifecycleCallbacks {
    /**
     * Stays false until the triple live activity has resumed, so activities destroyed before that
     * point never clear the listeners.
     */
    private var hasOpenedFromTriple = false
    private var callbacksInstalled = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Matched by exact class name, so only that activity class triggers installation, not
        // subclasses or other screens.
        if (activity::class.java.name != "com.baijiayun.live.ui.LiveMainActivity") {
            return
        }

        hasOpenedFromTriple = true
        // Resume fires every time the live activity returns to the foreground; callbacksInstalled
        // makes sure the listeners are set only on the first resume.
        if (!callbacksInstalled) {
            installTripleTemplateCallbacks()
            callbacksInstalled = true
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Clearing also unregisters this observer from inside its own callback, so later lifecycle
        // events no longer reach it.
        if (hasOpenedFromTriple && activity == CallbackManager.getInstance().topActivity) {
            clearTripleTemplateCallbacks()
        }
    }

    /**
     * Only detaches the observer; removing the listeners is left to clearTripleTemplateCallbacks.
     */
    fun unregister() {
        application.unregisterActivityLifecycleCallbacks(this)
        callbacksInstalled = false
    }
}

private fun installTripleTemplateCallbacks() {
    val callbackManager = CallbackManager.getInstance()
    // Exit requests go through at once, with no confirmation prompt.
    callbackManager.setExitListener { _, action ->
        action.exit()
    }
    // The dialog can be cancelled, and dismissing it that way leaves action.exit uncalled; only
    // the positive button exits the room.
    callbackManager.setEnterRoomConflictListener { context, _, action ->
        AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage("已在其他设备观看")
            .setCancelable(true)
            .setPositiveButton("确定"){ _,_->
                action.exit()
            }
            .show()
    }
}

/**
 * With no observer registered, the safe call skips unregistering and only the two listeners are
 * reset to null.
 */
private fun clearTripleTemplateCallbacks() {
    tripleTemplateCallbackScope?.unregister()
    tripleTemplateCallbackScope = null

    val callbackManager = CallbackManager.getInstance()
    callbackManager.setExitListener(null)
    callbackManager.setEnterRoomConflictListener(null)
}
