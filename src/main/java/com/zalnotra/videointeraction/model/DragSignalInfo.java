package com.zalnotra.videointeraction.model;

import com.zalnotra.ui.holder.BaseVideoItem;

/**
 * One video's place in a drag message: its position in the drag zone in fractions, and whether it is on
 * the whiteboard (false: back in its place). videoItem is the local tile, null when there is none.
 */
public class DragSignalInfo {
    public BaseVideoItem videoItem;
    public String peerid;
    public float percentLeft;
    public float percentTop;
    public boolean isDrag;
    public VideoSize videoSize;

    public DragSignalInfo(BaseVideoItem videoItem, float percentLeft, float percentTop, boolean isDrag) {
        this.videoItem = videoItem;
        this.peerid = videoItem == null ? null : videoItem.peerid;
        this.percentLeft = percentLeft;
        this.percentTop = percentTop;
        this.isDrag = isDrag;
    }

    public DragSignalInfo(BaseVideoItem videoItem, float percentLeft, float percentTop, boolean isDrag, VideoSize videoSize) {
        this(videoItem, percentLeft, percentTop, isDrag);
        this.videoSize = videoSize;
    }
}
