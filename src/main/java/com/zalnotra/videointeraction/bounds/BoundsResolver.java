package com.zalnotra.videointeraction.bounds;

/**
 * Keeps a video inside a zone.
 */
public class BoundsResolver {
    /** The left and top that keep a w by h box inside the zone; a box larger than the zone sits at its left or top. */
    public static int[] clampVideoToZone(int left, int top, int w, int h,
                                         int zoneLeft, int zoneTop, int zoneRight, int zoneBottom) {
        int x = Math.max(zoneLeft, Math.min(left, zoneRight - w));
        int y = Math.max(zoneTop, Math.min(top, zoneBottom - h));
        return new int[]{x, y};
    }
}
