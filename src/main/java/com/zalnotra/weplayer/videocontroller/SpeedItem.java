package com.zalnotra.weplayer.videocontroller;

/**
 * A video of the list that previous and next go through.
 */
public class SpeedItem {
    private final String videoId;

    public SpeedItem(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
