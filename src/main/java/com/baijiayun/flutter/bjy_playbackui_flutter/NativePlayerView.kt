/*
 * Hosts the video player inside a Flutter platform view and relays player activity to Dart over a
 * method channel. Construction first wraps the given player in a view. The init block then
 * registers status, time and error listeners that forward each change to Dart, and finally loads
 * either a finished download or an online video by id. Orientation is held in isLandscape, which
 * the component listener flips and reports back to Dart, while picture-in-picture changes go to
 * whatever callback was set.
 */
package com.baijiayun.flutter.bjy_playbackui_flutter

import android.content.Context
import android.util.Log
import android.view.View
import com.baijiayun.download.DownloadManager
import com.baijiayun.download.constant.TaskStatus
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.event.BundlePool
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import java.io.File

class NativePlayerView(
    context: Context,
    videoPlayer: IBJYVideoPlayer,
    methodChannel: MethodChannel,
    videoId: String,
    token: String,
    private var isLandscape: Boolean,
    offline: Boolean,
    aspectRatio: Int = 1
) : PlatformView {

    /**
     * Receives the view itself together with the requested picture-in-picture state.
     */
    interface PiPCallback {
        fun onPiPStateChanged(videoView: BJYVideoView, showPiP: Boolean)
    }

    /**
     * Stays null until setPiPCallback is called, so picture-in-picture events that arrive earlier
     * are dropped by the safe call below.
     */
    private var pipCallback: PiPCallback? = null

    /**
     * An aspectRatio of 0 fills the parent; every other value, including the default 1, fits the
     * parent. The view is built during property initialization, so it exists before the init block
     * registers listeners and loads the video.
     */
    private val videoPlayerView = BJYVideoView(context).apply {
        if (aspectRatio == 0) {
            setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT)
        } else {
            setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        }
        initPlayer(videoPlayer, true, 0)
        sendCustomEvent(-80037, BundlePool.obtain(false))
        sendCustomEvent(-80006, BundlePool.obtain(this@NativePlayerView.isLandscape))
        // Component events: -80006 toggles the screen orientation, -80048 reports the picture-in-picture state
        setComponentEventListener { eventCode, bundle ->
            when (eventCode) {
                -80006 -> {
                    // The flag is flipped rather than read from the bundle, so it matches the
                    // screen only while every toggle passes through here; starting in portrait,
                    // the first toggle sends true to Dart.
                    this@NativePlayerView.isLandscape = !this@NativePlayerView.isLandscape
                    Log.e("yjm", "isLandscape: ${this@NativePlayerView.isLandscape}")
                    methodChannel.invokeMethod("onToggleScreen", this@NativePlayerView.isLandscape)
                }

                -80048 -> {
                    // Bundle.getBoolean returns false when the key is absent, which is reported as
                    // leaving picture-in-picture.
                    val showPiP = bundle.getBoolean("bool_data")
                    pipCallback?.onPiPStateChanged(this, showPiP)
                }
            }
        }
    }

    init {
        videoPlayer.apply {
            addOnPlayerStatusChangeListener {
                methodChannel.invokeMethod("onPlayerStatus", it.name)
            }

            addOnPlayingTimeChangeListener { currentTime, duration ->
                methodChannel.invokeMethod("onPlayingTime", mapOf("currentTime" to currentTime, "duration" to duration))
            }

            addOnPlayerErrorListener {
                methodChannel.invokeMethod("onError", mapOf("code" to it.code.toString(), "message" to it.message))
            }
        }
        // Offline mode reads the download index from the app's files/download folder; videoId must
        // be a decimal number string, since toLong throws otherwise.
        if (offline) {
            val manager = DownloadManager.getInstance(context)
            manager.targetFolder = File(context.filesDir, "download").absolutePath
            manager.loadDownloadInfo()
            val downloadTask = manager.getTaskByVideoId(videoId.toLong())

            // A task that exists but has not reached Finish is handled like a missing one: Dart
            // gets onError with code "-1" and nothing is loaded.
            if (downloadTask == null || downloadTask.taskStatus != TaskStatus.Finish) {
                methodChannel.invokeMethod("onError", mapOf("code" to "-1", "message" to "no local video info or not finish"))
                Log.e("NativePlayerView", "downloadTask is null or not finish")
            } else {
                videoPlayer.setupLocalVideoWithDownloadModel(downloadTask.videoDownloadInfo)
            }
        } else {
            // Online playback is started through the view with the token, whereas the offline
            // branch hands the download model to the player.
            videoPlayerView.setupOnlineVideoWithId(videoId.toLong(), token)
        }

    }

    fun setPiPCallback(callback: PiPCallback) {
        pipCallback = callback
    }

    override fun getView(): View {
        return videoPlayerView
    }

    override fun dispose() {
        Log.e("NativePlayerView", "dispose")
        videoPlayerView.onDestroy()
    }
}
