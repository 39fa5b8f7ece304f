/*
 * Resizes a tile through the free layout, passing -1 so its margins stay unchanged.
 */
package com.zalnotra.viewutils;

import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * Sizes a one-to-many video tile.
 */
public class OneToManyLayoutUtil {
    public static void videoLayout(VideoItemToMany item, int width, int height) {
        OneToManyFreeLayoutUtil.getInstance().doLayout(width, height, item, -1, -1);
    }
}
