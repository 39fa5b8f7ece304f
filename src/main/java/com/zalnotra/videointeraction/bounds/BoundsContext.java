package com.zalnotra.videointeraction.bounds;

/**
 * The classroom's geometry in pixels, in the coordinates of the container the videos move in: the
 * screen, the whiteboard that videos are dragged onto (the drag zone), the default video size and the
 * video ratio, and the layout (0 videos right, 1 normal, 5 videos on top, 6 videos below).
 */
public class BoundsContext {
    public int layoutState;
    /** The default size of a video. */
    public int printWidth;
    public int printHeight;
    public int dragZoneLeft;
    public int dragZoneTop;
    public int dragZoneRight;
    public int dragZoneBottom;
    public int dragZoneWidth;
    public int dragZoneHeight;
    public int wbWidth;
    public int screenWidth;
    public int screenHeight;
    public int toolBarHeight;
    public int allMargin;
    public int widRatio;
    public int hidRatio;
    public int surfaceVideoWidth;
    public boolean isDevicePad;

    public boolean isNormalLayout() {
        return layoutState == 1;
    }

    public boolean isVideoRightLayout() {
        return layoutState == 0;
    }

    public boolean isVideoTopLayout() {
        return layoutState == 5;
    }
}
