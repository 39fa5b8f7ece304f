package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

/**
 * The settings of a player screen or view that Dart gives: what the player supports, the starting
 * orientation (null keeps the screen's own) and the user.
 */
public class VideoPlayerConfig implements Serializable {
    public boolean supportBackgroundAudio;
    public boolean supportLooping;
    public boolean supportBreakPointPlay = true;
    public boolean supportSeek = true;
    public boolean supportVideoRate = true;
    public Boolean isLandscape;
    public boolean enableToggleScreen = true;
    public String userName;
    public String userId;
    public int userGroup = -1;
}
