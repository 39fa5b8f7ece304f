package com.talmeno.manage;

/**
 * The addressees of room messages that go to groups of users.
 */
public class RoomPubMsgToIdUtil {
    private static final RoomPubMsgToIdUtil instance = new RoomPubMsgToIdUtil();

    public static RoomPubMsgToIdUtil getInstance() {
        return instance;
    }

    /** Everyone in the room, the sender too. */
    public String getToAll() {
        return "__all";
    }

    /** Everyone but the auditors. */
    public String getToExauditor() {
        return "__allExceptAuditor";
    }
}
