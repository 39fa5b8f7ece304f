/*
 * Bridges a Flutter method channel named bjy_playbackui_flutter to the playback SDK. Dart calls
 * are routed by method name in onMethodCall to SDK setup, the player start helpers and the
 * download manager. Player, dismissal, download and PiP events go back to Dart over the same
 * channel through invokeMethod. The activity held between attach and detach gates every call, is
 * the source for the lazily created download manager and backs the PiP helper. initSDK registers
 * the native player view factory, handing it the shared player builder and this plugin, and
 * download subscriptions collect in one composite that is cleared when the engine detaches.
 */
package com.baijiayun.flutter.bjy_playbackui_flutter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.bjyutils.log.LPLogger.e
import com.baijiayun.download.DownloadManager
import com.baijiayun.livebase.context.LPError
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.VideoPlayerFactory
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.listener.CallbackManager.OuterPlayerListener
import com.baijiayun.videoplayer.ui.utils.PiPHelper
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.embedding.engine.plugins.lifecycle.FlutterLifecycleAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.reactivex.disposables.CompositeDisposable

class BJYPlaybackUIFlutterPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    private var lifecycle: Lifecycle? = null
    private var activity: Activity? = null
    private lateinit var channel: MethodChannel
    private var flutterPluginBinding:FlutterPlugin.FlutterPluginBinding? = null
    /**
     * Null until the first PiP show under an attached activity, and set back to null on every
     * activity detach, including the one a config change triggers.
     */
    private var pipHelper: PiPHelper? = null

    /**
     * Holds the subscriptions returned by downloadVideo and downloadPlayback; clear() on engine
     * detach disposes all of them and leaves the composite usable again.
     */
    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * A single builder is shared: initSDK gives it the application context and passes this same
     * instance to the platform view factory.
     */
    private val bjyVideoPlayerBuilder: VideoPlayerFactory.Builder by lazy {
        VideoPlayerFactory.Builder()
    }

    private var downloadManager: DownloadManager? = null
        get() {
            // While no activity is attached the getter returns null and caches nothing, so a later
            // access after attach tries again; once created, the manager is kept even across
            // activity detach.
            if (field == null) {
                field = activity?.let { initDownloadManager(it) }
            }
            return field
        }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // The name must match the channel the Dart side opens, and every event sent back to Dart
        // uses this same channel.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "bjy_playbackui_flutter")
        channel.setMethodCallHandler(this)
        // Kept so that initSDK can later reach the platform view registry and the engine.
        this.flutterPluginBinding = flutterPluginBinding
        e("flutter-yjm", "onAttachedToEngine")
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Removing the handler stops Dart calls from reaching this instance, and clearing the
        // composite ends the download streams that would otherwise keep invoking the channel.
        channel.setMethodCallHandler(null)
        disposables.clear()
        e("flutter-yjm", "onDetachedFromEngine")
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        // This lifecycle is the one the PiP helper is later added to as an observer.
        lifecycle = FlutterLifecycleAdapter.getActivityLifecycle(binding)
        // Routes activity results to the PiP helper when one exists; returning true reports every
        // result as handled, even when no helper is set.
        binding.addActivityResultListener { requestCode, resultCode, data ->
            pipHelper?.onActivityResult(requestCode, resultCode, data)
            true
        }
        e("flutter-yjm", "onAttachedToActivity activity=$activity")
    }

    override fun onDetachedFromActivityForConfigChanges() {
        e("flutter-yjm", "onDetachedFromActivityForConfigChanges")
        // A config change runs the full detach, so the PiP helper is dropped and a new one is
        // built at the next show under the new activity.
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        e("flutter-yjm", "onReattachedToActivityForConfigChanges")
        // Reattaching repeats the normal attach, which also registers an activity result listener
        // on the new binding.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        // Clearing the activity makes later method calls answer not implemented and keeps the
        // download manager getter from creating a manager. The PiP helper of that activity is
        // dropped; its lifecycle still tells it of the activity's end.
        activity = null
        pipHelper = null
        e("flutter-yjm", "onDetachedFromActivity")
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // The local copy stays non-null for the whole dispatch; with no attached activity, every
        // method, initSDK included, is answered as not implemented.
        val activity = this.activity ?: return result.notImplemented()

        // A branch that yields null (e.g. no download manager available) is answered as not implemented
        when (call.method) {
            "initSDK" -> {
                // A missing customDomain becomes an empty string, which is still passed to the SDK
                // builder.
                val customDomain = call.argument<String>("customDomain") ?: ""
                BJYPlayerSDK.Builder(activity.application)
                    .setCustomDomain(customDomain)
                    .build()
                bjyVideoPlayerBuilder.setContext(activity.application)

                // Registration happens only while engine-attached; the factory receives the
                // engine, the shared builder and this plugin.
                flutterPluginBinding?.let {
                    it.platformViewRegistry.registerViewFactory("flutter_bjy_player_view", NativePlayerViewFactory(it.flutterEngine, bjyVideoPlayerBuilder, this))
                }
                result.success(null)
            }
            "startVideo" -> {
                // Missing IDs and tokens default to empty strings instead of failing the call.
                val videoId = call.argument<String>("videoID") ?: ""
                val token = call.argument<String>("token") ?: ""
                val videoConfigMap = call.argument<HashMap<String, Any?>>("videoConfig") ?: HashMap()

                // Android pip通过sdk来控制
                BJYPlayerSDK.supportPiP = videoConfigMap["pipEnable"].let {
                    // Only a real Boolean is honoured: a missing key, or a value such as the
                    // string "false", leaves PiP enabled, and only an actual false turns it off.
                    if (it is Boolean) {
                        it
                    } else {
                        true
                    }
                }
                // Both listeners are installed before the start helper runs, and each start method
                // installs fresh ones on the CallbackManager singleton.
                setPlayerListener()
                setRoomDismissedListener()
                startVideo(activity, videoId, token, videoConfigMap)
                result.success(null)
            }
            "startLocalVideo" -> {
                val videoId = call.argument<String>("videoID") ?: ""
                val videoConfigMap = call.argument<HashMap<String, Any?>>("videoConfig") ?: HashMap()

                // Android pip通过sdk来控制
                BJYPlayerSDK.supportPiP = videoConfigMap["pipEnable"].let {
                    if (it is Boolean) {
                        it
                    } else {
                        true
                    }
                }
                setPlayerListener()
                setRoomDismissedListener()
                startLocalVideo(activity, videoId, videoConfigMap)
                result.success(null)
            }
            "startPlayback" -> {
                val roomID = call.argument<String>("roomID") ?: ""
                val roomToken = call.argument<String>("roomToken") ?: ""
                val playbackConfigMap = call.argument<HashMap<String, Any?>>("playbackConfig") ?: HashMap()

                // Android pip通过sdk来控制
                BJYPlayerSDK.supportPiP = playbackConfigMap["pipEnable"].let {
                    if (it is Boolean) {
                        it
                    } else {
                        true
                    }
                }
                setPlayerListener()
                setRoomDismissedListener()
                startPlayback(activity, roomID, roomToken, playbackConfigMap)
                result.success(null)
            }
            "startLocalPlayback" -> {
                val roomID = call.argument<String>("roomID") ?: ""
                // The config is read from the playbackConfig key here, even though the variable is
                // named for video.
                val videoConfigMap = call.argument<HashMap<String, Any?>>("playbackConfig") ?: HashMap()
                val sessionId = call.argument<String>("sessionID") ?: ""

                // Android pip通过sdk来控制
                BJYPlayerSDK.supportPiP = videoConfigMap["pipEnable"].let {
                    if (it is Boolean) {
                        it
                    } else {
                        true
                    }
                }
                setPlayerListener()
                setRoomDismissedListener()
                startLocalPlayback(activity, roomID, sessionId, videoConfigMap)
                result.success(null)
            }
            "startDownloadWithVideoID" -> {
                val videoId = call.argument<String>("videoID") ?: ""
                // success(null) is sent as soon as start returns, not when the download finishes.
                downloadManager?.start(videoId)?.let { result.success(null) }
            }
            "pauseDownloadWithVideoID" -> {
                val videoId = call.argument<String>("videoID") ?: ""
                downloadManager?.pause(videoId)?.let { result.success(null) }
            }
            "cancelDownloadWithVideoID" -> {
                val videoId = call.argument<String>("videoID") ?: ""
                downloadManager?.cancelAndDelete(videoId)?.let { result.success(null) }
            }
            "startDownloadWithRoomIDAndSessionID" -> {
                val roomID = call.argument<String>("roomID") ?: ""
                val sessionId = call.argument<String>("sessionID") ?: ""
                downloadManager?.start(roomID, sessionId)?.let { result.success(null) }
            }
            "pauseDownloadWithRoomIDAndSessionID" -> {
                val roomID = call.argument<String>("roomID") ?: ""
                val sessionId = call.argument<String>("sessionID") ?: ""
                downloadManager?.pause(roomID, sessionId)?.let { result.success(null) }
            }
            "cancelDownloadWithRoomIDAndSessionID" -> {
                val roomID = call.argument<String>("roomID") ?: ""
                val sessionId = call.argument<String>("sessionID") ?: ""
                downloadManager?.cancelAndDelete(roomID, sessionId)?.let { result.success(null) }
            }
            "downloadVideo" -> {
                val videoId = call.argument<String>("videoID") ?: ""
                val token = call.argument<String>("token") ?: ""
                downloadManager?.let {
                    // Each state map from the task is forwarded to Dart as
                    // downloadTaskStateCallback, including those that arrive after this call has
                    // already answered success.
                    val disposable = it.downloadVideo(videoId, token) { map ->
                        channel.invokeMethod("downloadTaskStateCallback", map)
                    }
                    // A null disposable is not tracked; non-null ones are disposed when the engine
                    // detaches.
                    disposable?.let { d -> disposables.add(d) }
                    result.success(null)
                }
            }
            "downloadPlayback" -> {
                val roomID = call.argument<String>("roomID") ?: ""
                val sessionId = call.argument<String>("sessionID") ?: ""
                val token = call.argument<String>("token") ?: ""
                downloadManager?.let {
                    val disposable = it.downloadPlayback(roomID, sessionId, token) { map ->
                        channel.invokeMethod("downloadTaskStateCallback", map)
                    }
                    disposable?.let { d -> disposables.add(d) }
                    result.success(null)
                }
            }
            "getAllDownloadInfo" -> {
                // Unlike the other download branches, this one answers success even without a
                // manager, so Dart receives null instead of not implemented.
                result.success(downloadManager?.getAllDownloadInfo())
            }
            else -> {
                result.notImplemented()
            }
        } ?: result.notImplemented()
    }

    private fun setPlayerListener() {
        e("flutter-yjm", "setPlayerListener")
        // The status, time and error callbacks map to the channel methods onPlayerStatus,
        // onPlayingTime and onError.
        CallbackManager.getInstance().setOuterPlayerListener(object : OuterPlayerListener {
            override fun onPlayerStatusChanged(status: PlayerStatus) {
                e("flutter-yjm", "onPlayerStatus")
                // Only the status's enum constant name crosses the channel, as a plain string.
                channel.invokeMethod("onPlayerStatus", status.name)
            }
            override fun onPlayTimeChanged(currentTime: Int, duration: Int) {
                e("flutter-yjm", "onPlayingTime")
                val map = hashMapOf<String, Any?>()
                // keepAlive is always true in the time and error maps; for example, currentTime 30
                // and duration 600 produce {keepAlive: true, currentTime: 30, duration: 600}.
                map["keepAlive"] = true
                map["currentTime"] = currentTime
                map["duration"] = duration
                channel.invokeMethod("onPlayingTime", map)
            }

            override fun onPlayerError(error: LPError?) {
                e("flutter-yjm", "onError")
                val map = hashMapOf<String, Any?>()
                map["keepAlive"] = true
                // A null error still sends a map, with both code and message set to null.
                map["code"] = error?.code
                map["message"] = error?.message
                channel.invokeMethod("onError", map)
            }
        })
    }

    private fun setRoomDismissedListener() {
        // Dismissal carries no payload, so Dart receives onPlaybackPageDismissed with null
        // arguments.
        CallbackManager.getInstance().setOnRoomDismissedListener {
            e("flutter-yjm", "onPlaybackPageDismissed")
            channel.invokeMethod("onPlaybackPageDismissed", null)
        }
    }


    /**
     * Shows or dismisses the PiP window for the given view, then tells Dart the new state.
     */
    fun onPiPStateChanged(videoView: BJYVideoView, player: IBJYVideoPlayer, showPiP: Boolean) {
        e("flutter-yjm", "PiP state changed: $showPiP")
        if (showPiP) {
            // The helper is created and registered as a lifecycle observer once per attached
            // activity, then reused for later shows; dismissing does not release it.
            if (pipHelper == null && activity != null) {
                // The helper binds to the player given here; without an attached activity no
                // helper is made, so the show below is skipped while Dart is still told PiP is on.
                pipHelper = PiPHelper(activity!!, player)
                lifecycle?.addObserver(pipHelper!!)
            }
            pipHelper?.show(videoView)
        } else {
            pipHelper?.dismiss()
        }
        // Sent for both show and dismiss, whether or not a helper existed.
        channel.invokeMethod("onPiPStateChanged", showPiP)
    }
}
