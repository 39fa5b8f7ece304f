package com.baijiayun.livebase.context;

/**
 * The error of a room entry or exit, or of the player: a code and a message.
 */
public class LPError {
    private final int code;
    private final String message;

    public LPError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
