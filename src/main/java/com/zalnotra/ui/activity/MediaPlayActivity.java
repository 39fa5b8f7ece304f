package com.zalnotra.ui.activity;

import android.os.Bundle;

import com.zalnotra.weplayer.player.VideoView;
import com.zalnotra.weplayer.videocontroller.SpeedItem;
import com.zalnotra.weplayer.videocontroller.StandardVideoController;
import com.zalnotra.weplayer.videocontroller.VideoNextSetListener;

import java.util.Collections;

/**
 * The player screen of a recording's URL (the extra "url"), with the standard controls.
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
        // The list that previous and next go through holds the one video.
        controller.setSpeedList(Collections.singletonList(new SpeedItem(url)), 0);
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
