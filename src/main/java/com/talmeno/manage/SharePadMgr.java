package com.talmeno.manage;

import com.zalnotra.room.RoomVariable;

/**
 * Where the room's documents are served.
 */
public class SharePadMgr {
    private static final SharePadMgr instance = new SharePadMgr();

    public static SharePadMgr getInstance() {
        return instance;
    }

    /** The document server's host and port, without a scheme: the room's server. */
    public String getDocServerAddr() {
        return RoomVariable.getInstance().getBaseUrl().replaceFirst("^[a-z]+://", "");
    }
}
