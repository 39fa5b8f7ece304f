// Stand-in for the player core's renderer (com.baijiayun.videoplayer.render; not rebuilt here): how a
// video fills its view.
package com.baijiayun.videoplayer.render;

public enum AspectRatio {
    AspectRatio_FIT_PARENT, AspectRatio_FILL_PARENT
}
