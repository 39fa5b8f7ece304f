package com.zalnotra.ui.activity;

import android.os.Bundle;

import com.zalnotra.weplayer.player.VideoView;
import com.zalnotra.weplayer.videocontroller.StandardVideoController;
import com.zalnotra.weplayer.videocontroller.VideoNextSetListener;

/**
 * The player screen of a recording's URL (the extra "url"), with the standard controls. It plays the one
 * video, so the controls' list for previous and next stays empty and the layout hides those buttons.
 */
public class MediaPlayActivity extends TKBaseActivity implements VideoNextSetListener {
    public static final String EXTRA_URL = "url";

    private VideoView videoView;
    private StandardVideoController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        controller = new StandardVideoController(this);
        controller.setVideoNextSetListener(this);
        videoView = new VideoView(this);
        videoView.setVideoController(controller);
        setContentView(videoView);
        videoView.setUrl(url);
        controller.setTitle(videoView.getTitle());
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        if (!controller.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        controller.stopAnim();
        videoView.release();
        super.onDestroy();
    }

    @Override
    public void onDismissVideo() {
        finish();
    }

    @Override
    public void onPlayVideo(String videoId) {
        videoView.release();
        videoView.setUrl(videoId);
        videoView.start();
    }

    /** The controls keep the message button hidden. */
    @Override
    public void onIntentClick() {
    }
}
