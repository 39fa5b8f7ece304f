// Stand-in for the player core's downloader (com.baijiayun.download; closed SDK): a task's state and its
// number for Dart.
package com.baijiayun.download.constant;

public enum TaskStatus {
    New(0), Downloading(1), Pause(2), Error(3), Finish(4);

    public final int type;

    TaskStatus(int type) {
        this.type = type;
    }
}
