/*
 * Starts the SDK's full-screen playback screens from Flutter arguments: single videos online or
 * from downloads, class playbacks online or from downloads, and mixed playbacks. Each launcher
 * fills an Intent with ids, tokens or download models under fixed extra keys and starts the
 * activity. The local variants first load the download index from files/download and return
 * silently when no task matches. parseVideoConfigJson turns the Dart config map into a
 * VideoPlayerConfig with defaults and also sets three global SDK switches, so every launch that
 * parses a config changes those switches for later players too.
 */
package com.baijiayun.flutter.bjy_playbackui_flutter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.download.DownloadManager
import com.baijiayun.videoplayer.ui.activity.PBRoomActivity
import com.baijiayun.videoplayer.ui.activity.VideoPlayActivity
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import java.io.File
import java.io.Serializable

private const val TAG = "VideoPlayerModule"

/**
 * videoId must be a decimal number string, because toLong throws otherwise; without a config map
 * no videoPlayerConfig extra is added.
 */
fun startVideo(context: Context, videoId: String, token: String, videoConfig: HashMap<String, Any?>?) {
    val intent = Intent(context, VideoPlayActivity::class.java)
    intent.putExtra("isOffline", false)
    intent.putExtra("videoId", videoId.toLong())
    intent.putExtra("token", token)
    videoConfig?.let {
        val config = parseVideoConfigJson(it)
        intent.putExtra("videoPlayerConfig", config as Serializable)
    }
    context.startActivity(intent)
}

fun startLocalVideo(context: Context, videoId: String, videoConfig: HashMap<String, Any?>?) {
    val manager = DownloadManager.getInstance(context)
    manager.targetFolder = File(context.filesDir, "download").absolutePath
    manager.loadDownloadInfo()
    val downloadTask = manager.getTaskByVideoId(videoId.toLong())

    // A null task only logs and returns, so the Dart caller gets no signal that nothing was
    // started.
    if (downloadTask == null) {
        Log.e(TAG, "startLocalVideo downloadTask is null")
        return
    }
    val intent = Intent(context, VideoPlayActivity::class.java)

    intent.putExtra("isOffline", true)
    intent.putExtra("videoDownloadModel", downloadTask.videoDownloadInfo as Serializable)
    videoConfig?.let {
        val config = parseVideoConfigJson(it)
        intent.putExtra("videoPlayerConfig", config as Serializable)
    }
    context.startActivity(intent)
}

/**
 * roomId and roomToken may be null and are passed through unchanged.
 */
fun startPlayback(context: Context, roomId: String?, roomToken: String?, playbackConfig: HashMap<String, Any?>?) {
    val intent = Intent(context, PBRoomActivity::class.java)
    intent.putExtra("pb_room_id", roomId)
    intent.putExtra("pb_room_token", roomToken)
    playbackConfig?.let {
        val config = parseVideoConfigJson(it)
        intent.putExtra("videoPlayerConfig", config as Serializable)
        // An empty or missing session_id adds no extra; clipedVersion must be an Int when present,
        // so a value sent as another type fails the cast.
        if (!TextUtils.isEmpty(it["session_id"] as String?)) {
            intent.putExtra("pb_room_session_id", it["session_id"] as String)
        }
        val v = it["clipedVersion"]
        if (v != null) {
            intent.putExtra("pb_room_version", v as Int)
        }
    }


    context.startActivity(intent)
}

fun startLocalPlayback(context: Context, roomId: String, sessionId: String?, playbackConfig: HashMap<String, Any?>?) {
    val manager = DownloadManager.getInstance(context)
    manager.targetFolder = File(context.filesDir, "download").absolutePath
    manager.loadDownloadInfo()
    // An empty or null sessionId looks up session 0, e.g. sessionId "" gives getTaskByRoom(roomId,
    // 0); any other value must parse as a Long.
    val downloadTask = manager.getTaskByRoom(roomId.toLong(), if (TextUtils.isEmpty(sessionId)) 0L else sessionId!!.toLong())

    if (downloadTask == null) {
        Log.e(TAG, "startLocalPlayback downloadTask is null")
        return
    }

    val intent = Intent(context, PBRoomActivity::class.java)
    intent.putExtra("isOffline", true)
    intent.putExtra("videoDownloadModel", downloadTask.videoDownloadInfo as Serializable)
    // Unlike startLocalVideo, this also passes the task's signal download model alongside the
    // video model.
    intent.putExtra("signalDownloadModel", downloadTask.signalDownloadInfo as Serializable)
    playbackConfig?.let {
        val config = parseVideoConfigJson(it)
        intent.putExtra("videoPlayerConfig", config as Serializable)
        if (!TextUtils.isEmpty(it["session_id"] as String?)) {
            intent.putExtra("pb_room_session_id", it["session_id"] as String)
        }
        val v = it["clipedVersion"]
        if (v != null) {
            intent.putExtra("pb_room_version", v as Int)
        }
    }

    context.startActivity(intent)
}

fun startMixedPlayback(context: Context, mixedId: String?, mixedToken: String?) {
    startMixedPlayback2(context, mixedId, mixedToken, null)
}

fun startMixedPlayback2(context: Context, mixedId: String?, mixedToken: String?, videoConfig: HashMap<String, Any>?) {
    val intent = Intent(context, PBRoomActivity::class.java)
    intent.putExtra("pb_room_mixed_id", mixedId)
    intent.putExtra("pb_room_mixed_token", mixedToken)
    intent.putExtra("pb_room_is_mixed", true)

    // With no config map a default VideoPlayerConfig is sent and parseVideoConfigJson is skipped,
    // so the global screenshot, recording and hardware-acceleration switches keep their previous
    // values.
    val config = if (videoConfig != null) parseVideoConfigJson(videoConfig) else VideoPlayerConfig()
    intent.putExtra("videoPlayerConfig", config as Serializable)
    context.startActivity(intent)
}

/**
 * Each entry is cast to its expected type, so a present value of the wrong type throws, while a
 * missing or null one falls back to the default after ?:.
 */
fun parseVideoConfigJson(videoConfig: Map<String, Any?>): VideoPlayerConfig {
    val config = VideoPlayerConfig()

    config.supportBackgroundAudio = videoConfig["supportBackgroundAudio"] as Boolean? ?: false
    config.supportLooping = videoConfig["supportLooping"] as Boolean? ?: false
    // Breakpoint play, seek, video rate and screen toggling default to on; background audio and
    // looping default to off.
    config.supportBreakPointPlay = videoConfig["supportBreakPointPlay"] as Boolean? ?: true
    config.supportSeek = videoConfig["supportSeek"] as Boolean? ?: true
    config.supportVideoRate = videoConfig["supportVideoRate"] as Boolean? ?: true
    // isLandscape has no default and stays null when absent; the view factory later treats null as
    // false.
    config.isLandscape = videoConfig["isLandscape"] as Boolean?
    config.enableToggleScreen = videoConfig["enableToggleScreen"] as Boolean? ?: true
    config.userName = videoConfig["userName"] as String?
    config.userId = videoConfig["userId"] as String?
    config.userGroup = (videoConfig["userGroup"] as String?)?.toIntOrNull() ?: -1
    val screenShotEnabled = videoConfig["screenShot"] as Boolean? ?: false
    val screenRecordingEnabled = videoConfig["screenRecording"] as Boolean? ?: false
    val disableAnimPPTHardwareAcc = videoConfig["disableAnimPPTHardwareAcc"] as Boolean? ?: false
    // These three flags are stored on the SDK object rather than in the returned config, so they
    // outlast this call.
    BJYPlayerSDK.enableScreenshot = screenShotEnabled
    BJYPlayerSDK.enableScreenRecording = screenRecordingEnabled
    BJYPlayerSDK.disableAnimPPTHardwareAcc = disableAnimPPTHardwareAcc

    return config
}
