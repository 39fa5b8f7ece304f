package com.zalnotra.viewutils;

import android.widget.RelativeLayout;

import com.zalnotra.ui.holder.VideoItemToMany;

/**
 * Places and sizes the one-to-many video tiles moved onto the whiteboard.
 */
public class LayoutZoomOrIn {
    /** Puts the tile's top left corner at left, top of its container. */
    public static void layoutVideo(VideoItemToMany item, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        item.setParentLayoutParams(params);
    }

    /** Places a moved tile as layoutVideo does and keeps it above the tiles in their places. */
    public static void layoutMouldVideo(VideoItemToMany item, int left, int top) {
        layoutVideo(item, left, top);
        item.parent.bringToFront();
    }

    /** Sizes the tile to the base size times scale, no taller than boardHeight, keeping its shape. */
    public static void zoomMsgMouldVideoItem(VideoItemToMany item, float scale, int baseWidth, int baseHeight, int boardHeight) {
        int width = (int) (baseWidth * scale);
        int height = (int) (baseHeight * scale);
        if (boardHeight > 0 && height > boardHeight && baseHeight > 0) {
            height = boardHeight;
            width = (int) ((long) baseWidth * boardHeight / baseHeight);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item.parent.getLayoutParams();
        params.width = width;
        params.height = height;
        item.setParentLayoutParams(params);
    }
}
