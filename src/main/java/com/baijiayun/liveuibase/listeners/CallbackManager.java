/*
 * Keeps one process-wide instance that stores the app's room hooks and the room screen currently
 * on top. The app sets the listeners. LiveRoomBaseActivity reads them when a room is entered, left
 * or in conflict, sets topActivity on resume and clears it on destroy. Each field is null until
 * set.
 */
package com.baijiayun.liveuibase.listeners;

import android.app.Activity;

/**
 * Holds the app's hooks into the live rooms and the room Activity on top.
 */
public class CallbackManager {
    /**
     * Created when the class loads, so getInstance never returns null and never creates a second
     * instance.
     */
    private static final CallbackManager instance = new CallbackManager();

    private LPRoomListener.LPRoomStateListener roomStateListener;
    private LPRoomListener.ExitListener exitListener;
    private LPRoomListener.EnterRoomConflictListener enterRoomConflictListener;
    private Activity topActivity;

    public static CallbackManager getInstance() {
        return instance;
    }

    public LPRoomListener.LPRoomStateListener getRoomStateListener() {
        return roomStateListener;
    }

    public void setRoomStateListener(LPRoomListener.LPRoomStateListener roomStateListener) {
        this.roomStateListener = roomStateListener;
    }

    public LPRoomListener.ExitListener getExitListener() {
        return exitListener;
    }

    public void setExitListener(LPRoomListener.ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    public LPRoomListener.EnterRoomConflictListener getEnterRoomConflictListener() {
        return enterRoomConflictListener;
    }

    public void setEnterRoomConflictListener(LPRoomListener.EnterRoomConflictListener enterRoomConflictListener) {
        this.enterRoomConflictListener = enterRoomConflictListener;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }
}
