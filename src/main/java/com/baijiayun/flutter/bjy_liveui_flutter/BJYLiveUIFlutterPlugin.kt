/*
 * Bridges a Flutter method channel to the native live-room SDK. Dart calls arrive in onMethodCall,
 * which reads the arguments, writes SDK-wide screenshot, recording and hardware-acceleration
 * flags, and hands off to a launcher for the chosen template. Room enter and exit events flow back
 * to Dart through the same channel. Every call needs the current Activity, which the
 * activity-aware callbacks keep up to date; initSDK passes that Activity's Application to
 * LiveSDK.init.
 */
package com.baijiayun.flutter.bjy_liveui_flutter

import android.app.Activity
import android.content.Context
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.baijiayun.liveuibase.listeners.LPRoomListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class BJYLiveUIFlutterPlugin: FlutterPlugin, MethodCallHandler,ActivityAware {

    /**
     * Created in onAttachedToEngine, and the room-state listener calls back through it, so it must
     * be set before any event can be forwarded.
     */
    private lateinit var channel : MethodChannel
    /**
     * Null between onDetachedFromActivity and the next attach; while it is null, every incoming
     * call is answered with notImplemented.
     */
    private  var activity: Activity? = null
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "bjy_liveui_flutter")
        channel.setMethodCallHandler(this)
        // The listener is stored in a process-wide singleton, not on this plugin, which is why
        // onDetachedFromEngine has to clear it explicitly.
        CallbackManager.getInstance().setRoomStateListener(object : LPRoomListener.LPRoomStateListener {
            override fun onEnterRoomSuccess(context: Context) {
                channel.invokeMethod("onEnterRoomSuccess", null)
            }

            override fun onEnterRoomError(context: Context, lpError: LPError) {
                // A failed entry sends the LPError code and message as a map so Dart can show or
                // branch on them.
                channel.invokeMethod("onEnterRoomFail", mapOf(
                        Pair("code", lpError.code),
                        Pair("message", lpError.message)))
            }

            override fun onExitRoomSuccess(context: Context) {
                // Success and failure both use the "onExitRoom" method, so Dart tells them apart
                // only by the payload; success always sends code 0 and an empty message.
                channel.invokeMethod("onExitRoom", mapOf(
                        Pair("code", 0),
                        Pair("message", "")
                ))
            }

            override fun onExitRoomError(context: Context, lpError: LPError) {
                channel.invokeMethod("onExitRoom", mapOf(
                        Pair("code", lpError.code),
                        Pair("message", lpError.message)))
            }

        })
    }


    override fun onMethodCall(call: MethodCall, result: Result) {
        // The trailing elvis answers notImplemented when no Activity is attached, so no launcher
        // ever runs without a Context.
        activity?.let {
            when (call.method) {
                "startLiveByCodeWithLayoutTemplateAndCodeAndUserName" -> {
                    //启动直播
                    val code = call.argument<String>("code") ?: ""
                    val name = call.argument<String>("userName") ?: ""

                    // A missing or non-Boolean flag becomes null through as?, and that null is
                    // still written to LiveSDK, so a flag from an earlier launch is not kept;
                    // disableAnimPPTHardwareAcc alone defaults to false.
                    val config = call.argument<HashMap<String, Any?>>("config") ?: HashMap()
                    val enableScreenshot = config["screenShot"] as? Boolean
                    val enableScreenRecording = config["screenRecording"] as? Boolean
                    val disableAnimPPTHardwareAcc = config["disableAnimPPTHardwareAcc"] as? Boolean ?: false
                    val customStr = config["customstr"] as? String;

                    LiveSDK.enableScreenshot = enableScreenshot
                    LiveSDK.enableScreenRecording = enableScreenRecording
                    LiveSDK.disableAnimPPTHardwareAcc = disableAnimPPTHardwareAcc
                    // The argument is compared with Template.getName values; "triple", any unknown
                    // string or a missing template all fall to the triple launcher.
                    when (call.argument<String>("template")) {
                        Template.Enterprise.getName() -> startLiveEETemplateWithCode(it, code, name,customStr)
                        Template.Sell.getName() -> startLiveSellTemplateWithCode(it, code, name,customStr)
                        Template.Professional.getName() -> startProfessionalLiveTemplateWithCode(it, code, name,customStr)
                        else -> startLiveTripleTemplateWithCode(it, code, name,customStr)
                    }
                }
                "startLiveBySignWithLayoutTemplateAndRoomIDAndSignAndUserInfo" -> {
                    //启动直播
                    val roomID = call.argument<String>("roomID") ?: ""
                    val sign = call.argument<String>("sign") ?: ""
                    // This path reads the same three flags and the custom string from userInfo,
                    // and the whole map is also parsed into the user model by the launcher.
                    val userInfo = call.argument<HashMap<String,Any?>>("userInfo") ?: HashMap()
                    val enableScreenshot  = userInfo["screenShot"] as? Boolean
                    val enableScreenRecording = userInfo["screenRecording"] as? Boolean
                    val disableAnimPPTHardwareAcc = userInfo["disableAnimPPTHardwareAcc"] as? Boolean ?: false
                    val customStr = userInfo["customstr"] as? String;

                    LiveSDK.enableScreenshot = enableScreenshot
                    LiveSDK.enableScreenRecording = enableScreenRecording
                    LiveSDK.disableAnimPPTHardwareAcc = disableAnimPPTHardwareAcc

                    when (call.argument<String>("template")) {
                        // The launcher converts roomID with toLong, so a non-numeric or empty ID
                        // throws there and the exception escapes before result.success is reached.
                        Template.Enterprise.getName() -> startLiveEETemplateWithSign(it, roomID, sign, userInfo,customStr)
                        Template.Sell.getName() -> startLiveSellTemplateWithSign(it, roomID, sign, userInfo,customStr)
                        Template.Professional.getName() -> startProfessionalLiveTemplateWithSign(it, roomID, sign, userInfo,customStr)
                        else -> startLiveTripleTemplateWithSign(it, roomID, sign, userInfo,customStr)
                    }
                }
                "initSDK" -> {
                    // A missing domain is stored as an empty prefix rather than left unchanged.
                    LiveSDK.customEnvironmentPrefix = call.argument<String>("domain") ?: ""
                    LiveSDK.init(it.application);
                }
                else -> {
                    // The return exits onMethodCall from inside the inline let, skipping
                    // result.success below, so each call gets exactly one reply.
                    result.notImplemented()
                    return
                }
            }
            // The reply is sent as soon as the launcher returns and does not wait for the room to
            // open; the outcome reaches Dart later through onEnterRoomSuccess or onEnterRoomFail.
            result.success(null)
        } ?: result.notImplemented()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        CallbackManager.getInstance().setRoomStateListener(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * A configuration change drops the Activity, so calls made while it is being recreated get
     * notImplemented until onReattachedToActivityForConfigChanges runs.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
      activity = null;
    }

}
