// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK): what a task downloads.
package com.baijiayun.download.constant;

public enum DownloadType {
    VIDEO, PLAYBACK
}
