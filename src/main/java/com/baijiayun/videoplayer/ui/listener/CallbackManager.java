/*
 * Keeps one eagerly created instance with at most one listener of each kind; a setter replaces the
 * previous listener and null clears it. Callers read the listener at the moment of each event, as
 * VideoPlayActivity does with ?., so nothing is stored or replayed for a listener set late.
 */
package com.baijiayun.videoplayer.ui.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.player.PlayerStatus;

/**
 * Holds the app's hooks into the player screens: what their player does, and the closing of a screen.
 */
public class CallbackManager {
    private static final CallbackManager instance = new CallbackManager();

    private OuterPlayerListener outerPlayerListener;
    private OnRoomDismissedListener onRoomDismissedListener;

    public static CallbackManager getInstance() {
        return instance;
    }

    public OuterPlayerListener getOuterPlayerListener() {
        return outerPlayerListener;
    }

    public void setOuterPlayerListener(OuterPlayerListener outerPlayerListener) {
        this.outerPlayerListener = outerPlayerListener;
    }

    public OnRoomDismissedListener getOnRoomDismissedListener() {
        return onRoomDismissedListener;
    }

    public void setOnRoomDismissedListener(OnRoomDismissedListener onRoomDismissedListener) {
        this.onRoomDismissedListener = onRoomDismissedListener;
    }

    /**
     * Status, time and error of the player, passed on as received by VideoPlayActivity.
     */
    public interface OuterPlayerListener {
        void onPlayerStatusChanged(PlayerStatus status);

        void onPlayTimeChanged(int currentTime, int duration);

        void onPlayerError(LPError error);
    }

    public interface OnRoomDismissedListener {
        void onRoomDismissed();
    }
}
