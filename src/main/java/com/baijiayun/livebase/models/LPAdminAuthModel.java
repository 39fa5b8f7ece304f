package com.baijiayun.livebase.models;

/**
 * What a user may do in a room.
 */
public class LPAdminAuthModel {
    /** Whether the user may start an answerer. */
    public final boolean answer;

    public LPAdminAuthModel(boolean answer) {
        this.answer = answer;
    }
}
