package com.talmeno.manage;

import com.talkcloud.room.TKRoomManager;

/**
 * The receivers of a room message: everyone, or everyone but the sender.
 */
public class RoomPubMsgToIdUtil {
    private static final RoomPubMsgToIdUtil instance = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return instance;
    }

    public String getToAll() {
        return TKRoomManager.TO_ALL;
    }

    public String getToExsender() {
        return "__allExceptSender";
    }
}
