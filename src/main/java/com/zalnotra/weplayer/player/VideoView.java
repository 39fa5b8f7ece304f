package com.zalnotra.weplayer.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.media.engine.MediaEngine;
import com.zalnotra.weplayer.videocontroller.GestureVideoController;
import com.zalnotra.weplayer.videocontroller.MediaPlayerControl;

/**
 * The player: plays a URL through the media engine and tells its controls each change of state
 * (see GestureVideoController for the numbers).
 */
public class VideoView extends FrameLayout implements MediaPlayerControl, MediaEngine.Listener {
    private final MediaEngine engine = new MediaEngine();
    private GestureVideoController controller;
    private String url;
    private int playState;
    private boolean fullScreen;

    public VideoView(Context context) {
        super(context);
    }

    public void setVideoController(GestureVideoController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setPlayerState(10);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Prepares the URL and plays it, or resumes after a pause. */
    @Override
    public void start() {
        if (playState == 0 || playState == -1) {
            engine.setListener(this);
            engine.setDataSource(url);
            setPlayState(1);
            engine.prepareAsync();
        } else {
            engine.start();
            setPlayState(3);
        }
    }

    @Override
    public void pause() {
        engine.pause();
        setPlayState(4);
    }

    /** Stops and forgets the URL's media; start prepares again. */
    public void release() {
        engine.release();
        setPlayState(0);
    }

    @Override
    public void onPrepared() {
        setPlayState(2);
        engine.start();
        setPlayState(3);
    }

    @Override
    public void onCompletion() {
        setPlayState(5);
    }

    @Override
    public void onError(String what) {
        setPlayState(-1);
    }

    private void setPlayState(int playState) {
        this.playState = playState;
        controller.setPlayState(playState);
    }

    @Override
    public boolean isPlaying() {
        return engine.isPlaying();
    }

    @Override
    public long getDuration() {
        return engine.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return engine.getCurrentPosition();
    }

    /** The engine seeks at once, so it needs no warning. */
    @Override
    public void startSeek() {
    }

    @Override
    public void seekTo(long position) {
        engine.seekTo(position);
    }

    @Override
    public int getBufferedPercentage() {
        return engine.getBufferedPercentage();
    }

    /** The screen turns only on the controls' request, so a lock has nothing more to hold. */
    @Override
    public void setLock(boolean locked) {
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void startFullScreen() {
        fullScreen = true;
        controller.setPlayerState(11);
    }

    @Override
    public void stopFullScreen() {
        fullScreen = false;
        controller.setPlayerState(10);
    }

    /** The file's name. */
    @Override
    public String getTitle() {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
