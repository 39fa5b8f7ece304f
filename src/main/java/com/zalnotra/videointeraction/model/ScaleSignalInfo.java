package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/**
 * One video's scale in a scale message; videoItem is the local tile, null when there is none.
 */
public class ScaleSignalInfo {
    public BaseVideoItem videoItem;
    public String peerid;
    public float scale;

    public ScaleSignalInfo(BaseVideoItem videoItem, String peerid, float scale) {
        this.videoItem = videoItem;
        this.peerid = peerid;
        this.scale = scale;
    }
}
