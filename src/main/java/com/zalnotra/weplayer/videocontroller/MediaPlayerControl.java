package com.zalnotra.weplayer.videocontroller;

/**
 * What the controls ask of the player. Times are in milliseconds.
 */
public interface MediaPlayerControl {
    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    /** Told when the user starts dragging a seek bar, before the seekTo that ends the drag. */
    void startSeek();

    void seekTo(long position);

    int getBufferedPercentage();

    void setLock(boolean locked);

    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();

    String getTitle();
}
