/*
 * Creates one NativePlayerView for each Flutter platform view request. It reads the creation
 * arguments and applies the parsed player settings to a shared builder. It then builds a player
 * and opens a method channel whose name ends in the view id, so each view talks to its own Dart
 * counterpart. Picture-in-picture requests from the view are passed on to the plugin together with
 * the player.
 */
package com.baijiayun.flutter.bjy_playbackui_flutter

import android.content.Context
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.videoplayer.VideoPlayerFactory
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativePlayerViewFactory(
    private val flutterEngine: FlutterEngine,
    private val videoPlayerFactoryBuilder: VideoPlayerFactory.Builder,
    private val plugin: BJYPlaybackUIFlutterPlugin
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        LPLogger.e("flutter-yjm", "NativePlayerViewFactory create")
        // The arguments must be a map holding playerConfig, customDomain, vid, token and
        // isOffline; a missing or wrongly typed entry fails its cast and create throws.
        val params = args as Map<String, Any>
        val playerConfig: HashMap<String, Any> = params["playerConfig"] as HashMap<String, Any>
        // This writes a global SDK setting, so the value from the latest create call replaces any
        // earlier one.
        BJYPlayerSDK.CUSTOM_DOMAIN = params["customDomain"] as String
        val config = parseVideoConfigJson(playerConfig)

        // The builder is shared across calls, so these settings must be applied before build()
        // below, and they carry over into later builds until overwritten.
        videoPlayerFactoryBuilder.setUserInfo(config.userId, config.userName)
            .setSupportBackgroundAudio(config.supportBackgroundAudio)
            .setSupportLooping(config.supportLooping)
            .setSupportBreakPointPlay(config.supportBreakPointPlay)

        // Without an aspectRatio entry the view gets 1, which fits the video inside its parent.
        val aspectRatio = if (params.containsKey("aspectRatio")) {
            params["aspectRatio"] as Int
        } else {
            1
        }

        val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.baijiayun.flutter.NativePlayerView_$viewId")

        val videoPlayer = videoPlayerFactoryBuilder.build()
        val view = NativePlayerView(
            context,
            videoPlayer,
            channel,
            params["vid"] as String,
            params["token"] as String,
            config.isLandscape ?: false,
            params["isOffline"] as Boolean,
            aspectRatio
        )
        view.setPiPCallback(object : NativePlayerView.PiPCallback {
            override fun onPiPStateChanged(videoView: BJYVideoView, showPiP: Boolean) {
                plugin.onPiPStateChanged(videoView, videoPlayer, showPiP)
            }

        })
        return view
    }
}
