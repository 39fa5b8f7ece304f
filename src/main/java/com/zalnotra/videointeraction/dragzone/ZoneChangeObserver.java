package com.zalnotra.videointeraction.dragzone;

import android.graphics.Rect;

/**
 * Told when a drop zone moves or changes size.
 */
public interface ZoneChangeObserver {
    void onZoneChanged(DropZone zone, Rect oldRect, Rect newRect);
}
