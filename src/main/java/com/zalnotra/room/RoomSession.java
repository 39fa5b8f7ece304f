package com.zalnotra.room;

/**
 * The state of the class in the joined room.
 */
public class RoomSession {
    private static final RoomSession instance = new RoomSession();

    public static boolean isClassBegin;
    /** A media file of the room is shared. */
    public static boolean isPublishMp3;
    /** The room is an audio-only room: its courseware lists leave out mp4 files. */
    public static boolean isOnlyAudioRoom;

    public static RoomSession getInstance() {
        return instance;
    }
}
