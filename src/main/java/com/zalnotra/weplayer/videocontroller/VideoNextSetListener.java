package com.zalnotra.weplayer.videocontroller;

/**
 * The player screen's answers to the controls' back, previous/next and message buttons.
 */
public interface VideoNextSetListener {
    void onDismissVideo();

    void onPlayVideo(String videoId);

    void onIntentClick();
}
