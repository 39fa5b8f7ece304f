package com.zalnotra.weplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnotra.weplayer.util.PlayerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the player's controls: inflates the subclass's layout, keeps the controls' state,
 * updates the progress while playing, hides the controls after a timeout, and turns a tap into
 * show/hide and a horizontal slide into a seek.
 * Player states: 10 normal, 11 full screen. Play states: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed, 6 buffering, 7 buffered.
 */
public abstract class GestureVideoController extends FrameLayout {
    protected View mControllerView;
    /** Shows the target time while a slide seeks. */
    protected TextView mCenterView;
    protected MediaPlayerControl mediaPlayerControl;
    protected VideoNextSetListener videoNextSetListener;
    /** The videos that previous and next go through, and the index of the one playing. */
    protected List<SpeedItem> mSpeedList = new ArrayList<>();
    protected int center;
    protected boolean mIsLocked;
    protected boolean mShowing;
    protected boolean mIsGestureEnabled;
    protected boolean mNeedSeek;
    protected boolean isProgressRun;
    protected int mDefaultTimeout = 4000;
    private int mSlideStartPosition;
    private int mSeekPosition;

    /** Redraws the progress once a second while the player plays. */
    protected Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (mediaPlayerControl != null && mediaPlayerControl.isPlaying()) {
                postDelayed(mShowProgress, 1000 - (position % 1000));
            } else {
                isProgressRun = false;
            }
        }
    };

    protected Runnable mFadeOut = this::hide;

    private final GestureDetector gestureDetector;

    public GestureVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mControllerView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(mControllerView);
        mCenterView = new TextView(context);
        mCenterView.setVisibility(GONE);
        addView(mCenterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mSlideStartPosition = mediaPlayerControl == null ? 0 : (int) mediaPlayerControl.getCurrentPosition();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float deltaX = e1.getX() - e2.getX();
                if (mIsGestureEnabled && Math.abs(deltaX) > Math.abs(e1.getY() - e2.getY())) {
                    slideToChangePosition(deltaX);
                }
                return true;
            }
        });
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    public void setMediaPlayer(MediaPlayerControl mediaPlayerControl) {
        this.mediaPlayerControl = mediaPlayerControl;
    }

    public void setVideoNextSetListener(VideoNextSetListener videoNextSetListener) {
        this.videoNextSetListener = videoNextSetListener;
    }

    public abstract void setPlayerState(int playerState);

    public void setPlayState(int playState) {
    }

    public abstract void hide();

    public abstract void show();

    /** Draws the player's position and answers it in milliseconds. */
    protected abstract int setProgress();

    public abstract void setWatermark(int watermarkRes, int position);

    public abstract void stopAnim();

    /** Answers whether the controls used the back press. */
    public boolean onBackPressed() {
        return false;
    }

    protected void doPauseResume() {
        if (mediaPlayerControl.isPlaying()) {
            mediaPlayerControl.pause();
        } else {
            mediaPlayerControl.start();
        }
    }

    /** Turns the screen to landscape for full screen and back to portrait. */
    protected void doStartStopFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (mediaPlayerControl.isFullScreen()) {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mediaPlayerControl.stopFullScreen();
        } else {
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            mediaPlayerControl.startFullScreen();
        }
    }

    /** A slide over the whole width moves through the whole video; deltaX > 0 is a slide to the left. */
    protected void slideToChangePosition(float deltaX) {
        int width = getMeasuredWidth();
        int duration = (int) mediaPlayerControl.getDuration();
        if (width == 0 || duration <= 0) {
            return;
        }
        mSeekPosition = Math.max(0, Math.min(duration, (int) (mSlideStartPosition - deltaX / width * duration)));
        mNeedSeek = true;
        mCenterView.setText(String.format("%s / %s", stringForTime(mSeekPosition), stringForTime(duration)));
        mCenterView.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mCenterView.setVisibility(GONE);
            if (mNeedSeek) {
                mNeedSeek = false;
                mediaPlayerControl.seekTo(mSeekPosition);
            }
        }
        return handled;
    }

    /** Milliseconds as mm:ss, or h:mm:ss from an hour on. */
    protected String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
