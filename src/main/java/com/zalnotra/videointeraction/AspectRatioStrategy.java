package com.zalnotra.videointeraction;

import com.zalnotra.videointeraction.model.VideoSize;

/**
 * Sizes a video from its baseline size and a scale.
 */
public interface AspectRatioStrategy {
    VideoSize calculateScaledSize(VideoSize baseline, float scale);
}
