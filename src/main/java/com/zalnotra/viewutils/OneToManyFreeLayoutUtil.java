package com.zalnotra.viewutils;

import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * Sizes a one-to-many video tile that is laid out freely.
 */
public class OneToManyFreeLayoutUtil {
    private static final OneToManyFreeLayoutUtil instance = new OneToManyFreeLayoutUtil();

    public static OneToManyFreeLayoutUtil getInstance() {
        return instance;
    }

    /** Gives the tile width by height; a left or top of -1 keeps the tile where it is. */
    public void doLayout(int width, int height, VideoItemToMany item, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.width = width;
        params.height = height;
        if (left != -1) {
            params.leftMargin = left;
        }
        if (top != -1) {
            params.topMargin = top;
        }
        item.setParentLayoutParams(params);
    }
}
