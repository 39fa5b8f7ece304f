/*
 * Connects the Flutter "talk_cloud" method channel to the native room client. When the engine
 * attaches, the channel is opened, a TkCallback is registered on RoomClient for both of its
 * interfaces, and app-wide options are set. When an activity attaches, it is stored and the plugin
 * manager is pre-initialised. onMethodCall sends each method name to its own branch. The room and
 * device-check branches first require a stored activity. The join branches also copy the arguments
 * into a mutable map. The native call then runs through runRoomAction, which replies success(true)
 * or an error. Each branch ends in one reply to Flutter.
 */
package com.example.talk_cloud

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import com.zalnotra.plusfunction.TKPluginsManager
import com.zalnotra.room.RoomClient
import com.zalnotra.tools.FunctionSetManage
import com.zalnotra.tools.Tools
import com.zalnotra.ui.activity.DynamicDeviceTestingActivity
import com.llew.huawei.verifier.LoadedApkHuaWei

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

private const val TAG = "TalkCloudPlugin"

class TalkCloudPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Set when an activity attaches and cleared by both activity detach callbacks and by engine
     * detach; requireActivity reads it before any call that needs an activity.
     */
    private var activity: Activity? = null
    private lateinit var channel: MethodChannel
    private lateinit var context: Context
    /**
     * Holds the application context rather than an activity, so its toasts do not depend on the
     * current activity being attached.
     */
    private lateinit var tkCallback: TkCallback

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "talk_cloud")
        channel.setMethodCallHandler(this)
        context = flutterPluginBinding.applicationContext
        tkCallback = TkCallback().apply {
            this.context = this@TalkCloudPlugin.context
        }
        // Registered when the engine attaches, so it is already in place before Dart can send
        // joinRoom or any other call on the channel.
        RoomClient.getInstance().registerInterface(tkCallback, tkCallback)
        FunctionSetManage.getInstance().setAppName(R.string.appname)
        FunctionSetManage.getInstance().setHidePermissionDialog(true)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * Rebinding after a configuration change repeats the full attach path, including the plugin
     * manager pre-init.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        activity?.let {
            TKPluginsManager.getInstance().setContext(it.application)
                .setPluginShareType(0)
                .setPluginStatisticsType(0)
                .preInit()

            // The verifier hook runs only when the Tools device check returns false.
            if (!Tools.phoneIsSony(it.applicationContext)) {
                LoadedApkHuaWei.hookHuaWeiVerifier(it.application)
            }
        }
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "joinRoom" -> {
                // Each branch returns early after requireActivity or getMutableArguments has
                // already sent an error reply.
                val currentActivity = requireActivity(result) ?: return
                val arguments = getMutableArguments(call, result) ?: return
                Log.w(TAG, "onMethodCall: joinRoom $arguments")
                // Overwrites any clientType sent from Dart, so joinRoom always passes "2".
                arguments["clientType"] = "2"
                runRoomAction(result) {
                    RoomClient.getInstance().joinRoom(currentActivity, arguments)
                }
            }

            "joinPlayMp4Back" -> {
                val currentActivity = requireActivity(result) ?: return
                val arguments = getMutableArguments(call, result) ?: return
                Log.w(TAG, "onMethodCall: joinPlayMp4Back $arguments")
                // A non-string value becomes null through the safe cast and is rejected together
                // with missing or blank URLs.
                val mp4Url = arguments["mp4Url"] as? String
                if (mp4Url.isNullOrBlank()) {
                    result.error("talk_cloud_invalid_arguments", "joinPlayMp4Back requires a non-empty mp4Url.", null)
                    return
                }
                runRoomAction(result) {
                    RoomClient.getInstance().joinRoomWithMediaUrl(currentActivity, mp4Url)
                }
            }

            "joinPlayBackRoom" -> {
                val currentActivity = requireActivity(result) ?: return
                val arguments = getMutableArguments(call, result) ?: return
                Log.w(TAG, "onMethodCall: joinPlayBackRoom $arguments")
                runRoomAction(result) {
                    RoomClient.getInstance().joinPlayBackRoom(currentActivity, arguments)
                }
            }

            "showDeviceStatusCheck" -> {
                val currentActivity = requireActivity(result) ?: return
                // The intent is built outside the guard, but a failure in startActivity is caught
                // and reported as a channel error.
                val intent = Intent(currentActivity, DynamicDeviceTestingActivity::class.java)
                runRoomAction(result) {
                    currentActivity.startActivity(intent)
                }
            }

            "getVersion" -> result.success(Tools.getVersion())
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Unhooks the handler so the channel stops delivering calls to this instance.
        channel.setMethodCallHandler(null)
        activity = null
    }

    /**
     * Returns the stored activity, or sends talk_cloud_no_activity and returns null so the caller
     * can stop.
     */
    private fun requireActivity(result: Result): Activity? {
        return activity ?: run {
            result.error(
                "talk_cloud_no_activity",
                "TalkCloudPlugin requires an attached Activity before calling this method.",
                null,
            )
            null
        }
    }

    /**
     * Turns the call arguments into a String-keyed map and drops any entry whose key is not a
     * String or whose value is null; for example {"a":1, 2:"x", "b":null} becomes {"a":1}. A null
     * or non-map argument gets an error reply and returns null.
     */
    private fun getMutableArguments(call: MethodCall, result: Result): HashMap<String, Any>? {
        val rawArguments = call.arguments<Any>() ?: run {
            result.error("talk_cloud_invalid_arguments", "${call.method} requires a map argument.", null)
            return null
        }

        val mapArguments = rawArguments as? Map<*, *> ?: run {
            result.error("talk_cloud_invalid_arguments", "${call.method} requires a map argument.", null)
            return null
        }

        val arguments = hashMapOf<String, Any>()
        mapArguments.forEach { (key, value) ->
            if (key is String && value != null) {
                arguments[key] = value
            }
        }
        return arguments
    }

    /**
     * Replies success(true) only when action returns normally. Any Throwable, including Errors, is
     * logged and reported as talk_cloud_native_error, with a fixed text used when the throwable
     * has no message.
     */
    private fun runRoomAction(result: Result, action: () -> Unit) {
        try {
            action()
            result.success(true)
        } catch (throwable: Throwable) {
            Log.e(TAG, "TalkCloud action failed", throwable)
            result.error(
                "talk_cloud_native_error",
                throwable.message ?: "TalkCloud native action failed.",
                null,
            )
        }
    }
}
