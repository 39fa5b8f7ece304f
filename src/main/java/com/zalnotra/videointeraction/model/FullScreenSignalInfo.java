package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/**
 * The video of a full screen message; null when there is no local tile for it.
 */
public class FullScreenSignalInfo {
    public BaseVideoItem videoItem;

    public FullScreenSignalInfo(BaseVideoItem videoItem) {
        this.videoItem = videoItem;
    }
}
