package com.zalnotra.videointeraction.dragzone;

import android.graphics.Rect;

/**
 * An area that videos can be dropped onto.
 */
public interface DropZone {
    Rect getZoneRect();

    void updateZoneSize(int width, int height);

    void updateZoneOffset(int dx, int dy);

    /** Shows the zone's border while a video is dragged. */
    void showBorder();

    void hideBorder();
}
