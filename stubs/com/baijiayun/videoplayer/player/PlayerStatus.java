// Stand-in for the player core (com.baijiayun.videoplayer; a closed player engine): the player's states.
package com.baijiayun.videoplayer.player;

public enum PlayerStatus {
    STATE_IDLE, STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_PLAYBACK_COMPLETED, STATE_STOPPED, STATE_ERROR
}
