package com.zalnotra.weplayer.videocontroller;

/**
 * A video of the list that previous and next go through.
 */
public interface SpeedItem {
    String getVideoId();
}
