package com.zalnotra.room;

/**
 * The running class: its elapsed time and whether it has begun.
 */
public class RoomOperation {
    private static final RoomOperation instance = new RoomOperation();

    /** The class's elapsed time, in seconds. */
    public static long localTime;
    /** When the class began, in SystemClock.uptimeMillis(). */
    public static long classBeganAt;
    public boolean isAlreadyBegin;

    public static RoomOperation getInstance() {
        return instance;
    }
}
