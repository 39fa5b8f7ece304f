/*
 * Copies the drag zone edges from BoundsContext into its own rect once at construction. After that
 * the rect changes only through change, which every update path calls. A change that leaves the
 * rect equal is dropped. Otherwise the overlay gets the new rect first, then each observer, in
 * registration order, gets copies of the old and new rects. updateBoundsContext only swaps the
 * source, so refreshZoneRect must follow for the rect to move.
 */
package com.zalnotra.videointeraction.dragzone.impl;

import android.graphics.Rect;

import com.zalnotra.videointeraction.bounds.BoundsContext;
import com.zalnotra.videointeraction.dragzone.DropZone;
import com.zalnotra.videointeraction.dragzone.ZoneBorderOverlay;
import com.zalnotra.videointeraction.dragzone.ZoneChangeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The whiteboard as a drop zone: its rect is the drag zone of the bounds; a change of it is told to the
 * observers and to the border overlay.
 */
public class WhiteBoardDropZone implements DropZone {
    private BoundsContext bounds;
    private final Rect zoneRect = new Rect();
    private final List<ZoneChangeObserver> observers = new ArrayList<>();
    private ZoneBorderOverlay borderOverlay;

    public WhiteBoardDropZone(BoundsContext bounds) {
        this.bounds = bounds;
        // Set directly rather than through change, so neither the overlay nor any observer hears
        // of the first rect.
        zoneRect.set(bounds.dragZoneLeft, bounds.dragZoneTop, bounds.dragZoneRight, bounds.dragZoneBottom);
    }

    public void registerObserver(ZoneChangeObserver observer) {
        observers.add(observer);
    }

    public void bindBorderOverlay(ZoneBorderOverlay overlay) {
        this.borderOverlay = overlay;
    }

    public void updateBoundsContext(BoundsContext bounds) {
        this.bounds = bounds;
    }

    /** Takes the rect from the bounds again. */
    public void refreshZoneRect() {
        change(new Rect(bounds.dragZoneLeft, bounds.dragZoneTop, bounds.dragZoneRight, bounds.dragZoneBottom));
    }

    @Override
    public Rect getZoneRect() {
        // Returns the live rect, not a copy: callers see later changes and must not modify it.
        return zoneRect;
    }

    @Override
    public void updateZoneSize(int width, int height) {
        // Keeps the top-left corner: (10,20,110,80) with size 200 by 100 becomes (10,20,210,120).
        change(new Rect(zoneRect.left, zoneRect.top, zoneRect.left + width, zoneRect.top + height));
    }

    @Override
    public void updateZoneOffset(int dx, int dy) {
        // Works on a copy, so the stored rect changes only inside change, where its old value is
        // kept for observers.
        Rect rect = new Rect(zoneRect);
        rect.offset(dx, dy);
        change(rect);
    }

    @Override
    public void showBorder() {
        if (borderOverlay != null) {
            // With no overlay bound, showing and hiding do nothing.
            borderOverlay.showBorder(zoneRect);
        }
    }

    @Override
    public void hideBorder() {
        if (borderOverlay != null) {
            borderOverlay.hideBorder();
        }
    }

    private void change(Rect newRect) {
        if (newRect.equals(zoneRect)) {
            return;
        }
        // Copied before set, because set overwrites zoneRect in place.
        Rect oldRect = new Rect(zoneRect);
        zoneRect.set(newRect);
        if (borderOverlay != null) {
            borderOverlay.updateBorderRect(zoneRect);
        }
        for (ZoneChangeObserver observer : observers) {
            // Each observer gets its own copy of the new rect, so one observer changing it affects
            // neither the zone nor the next observer.
            observer.onZoneChanged(this, oldRect, new Rect(zoneRect));
        }
    }
}
