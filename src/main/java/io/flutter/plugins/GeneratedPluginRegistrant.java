package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's native plugins with the engine, as Flutter's tool generates it.
 */
public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.baijiayun.flutter.bjy_liveui_flutter.BJYLiveUIFlutterPlugin());
        flutterEngine.getPlugins().add(new com.example.talk_cloud.TalkCloudPlugin());
        flutterEngine.getPlugins().add(new com.baijiayun.flutter.bjy_playbackui_flutter.BJYPlaybackUIFlutterPlugin());
    }
}
