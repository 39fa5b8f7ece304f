package com.talmeno.manage;

import com.talkcloud.room.TKRoomManager;

/**
 * The receiver ids of room messages and user property changes.
 */
public class RoomPubMsgToIdUtil {
    private static final RoomPubMsgToIdUtil instance = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return instance;
    }

    /** Everyone in the room. */
    public String getToAll() {
        return TKRoomManager.TO_ALL;
    }

    /** Everyone in the room but the auditors. */
    public String getToExauditor() {
        return "__allExceptAuditor";
    }

    public String getToExsender() {
        return "__allExceptSender";
    }
}
