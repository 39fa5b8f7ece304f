package com.baijiayun.liveuibase.listeners;

import android.content.Context;

import com.baijiayun.livebase.context.LPError;

/**
 * The hooks through which the app hears of, and decides on, the live rooms' entry and exit.
 */
public interface LPRoomListener {
    /** Outcomes of entering and leaving a room. */
    interface LPRoomStateListener {
        void onEnterRoomSuccess(Context context);

        void onEnterRoomError(Context context, LPError lpError);

        void onExitRoomSuccess(Context context);

        void onExitRoomError(Context context, LPError lpError);
    }

    /** Leaves the room when called. */
    interface ExitAction {
        void exit();
    }

    /** Asked when the user wants to leave the room; the room is left only if it calls exit. */
    interface ExitListener {
        void onExit(Context context, ExitAction action);
    }

    /** Asked when the user entered a room that the same user is already in elsewhere. */
    interface EnterRoomConflictListener {
        void onConflict(Context context, LPError conflict, ExitAction action);
    }
}
