package com.zalnotra.videointeraction.dragzone;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop zones of the room; the first registered is the primary one.
 */
public class DragZoneResolver {
    private final List<DropZone> zones = new ArrayList<>();

    public void registerDropZone(DropZone zone) {
        zones.add(zone);
    }

    public DropZone getPrimaryZone() {
        return zones.isEmpty() ? null : zones.get(0);
    }

    public void showAllBorders() {
        for (DropZone zone : zones) {
            zone.showBorder();
        }
    }

    public void hideAllBorders() {
        for (DropZone zone : zones) {
            zone.hideBorder();
        }
    }
}
