// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK): a video's definition
// and its number for Dart.
package com.baijiayun.download.constant;

public enum VideoDefinition {
    SD(0), HD(1), SHD(2);

    public final int type;

    VideoDefinition(int type) {
        this.type = type;
    }
}
