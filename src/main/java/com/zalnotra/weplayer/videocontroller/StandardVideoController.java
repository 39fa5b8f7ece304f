/*
 * Drives a standard playback control overlay with portrait and landscape control bars, routing
 * every button click and both seek bars to this object and mirroring player state onto the views.
 * setPlayerState swaps the portrait and fullscreen layouts, and setPlayState reacts to the idle,
 * preparing, playing, paused, buffering, error and completion codes. While playing, a posted
 * mShowProgress runnable keeps calling setProgress, and the isProgressRun flag keeps this class
 * from posting it twice. A drag stops that loop, and onStopTrackingTouch seeks and restarts it.
 * show and hide fade the bars in and out with a delayed mFadeOut auto-hide, the lock state blocks
 * gestures and back navigation, and watermarks are either a placed ImageView or a floating view
 * inside fbg_layout.
 */
package com.zalnotra.weplayer.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalnotra.R;
import com.zalnotra.weplayer.util.LogUtils;
import com.zalnotra.weplayer.util.PlayerUtils;
import com.zalnotra.weplayer.util.PreviewSpriteUtil;
import com.zalnotra.weplayer.widget.SpriteImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放器控制界面，继承自GestureVideoController
 */
public class StandardVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Portrait fullscreen toggle. It is hidden in fullscreen, where fullscreen_land takes over.
     */
    protected ImageView mFullScreenButton;
    protected TextView mCurrentTime;
    /**
     * The Land views live in mBottomContainerLand. setProgress updates them together with their
     * portrait twins, so either bar shows current values after a mode switch.
     */
    protected TextView mCurrentTimeLand;
    /**
     * Labels in the seek-preview panel: tvCurrentTime follows the thumb during a drag, and
     * seekSlide fills tvDurationTime.
     */
    protected TextView tvCurrentTime;
    protected TextView tvDurationTime;
    protected ImageView mBackButton;
    protected ImageView mLockButton;
    /**
     * Both bars feed the listener methods below, and every position is scaled by the max of the
     * bar for the current mode.
     */
    protected SeekBar mVideoProgress;
    protected SeekBar mVideoProgressLand;
    protected TextView mTotalTime;
    protected TextView mTotalTimeLand;
    protected ImageView mLowerButton;
    protected ImageView mTopButton;
    /**
     * Portrait bottom bar. It is set INVISIBLE rather than GONE in fullscreen.
     */
    protected ConstraintLayout mBottomContainer;
    protected ConstraintLayout mTopContainer;
    protected TextView mTitle;
    protected ConstraintLayout mBottomContainerLand;
    private ImageView ivSendMessage;
    /**
     * Preview panel, hidden on every non-user progress change and shown by seekSlide only when
     * preview URLs exist.
     */
    protected ConstraintLayout clSeekPreview;

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, setProgress
     * returns 0 without touching views, so the playback loop does not fight the thumb.
     */
    private boolean mIsDragging;
    /**
     * When true, setProgress skips all position work and slideToChangePosition refuses to seek.
     */
    private boolean mIsLive;

    private ImageView mPlayButton;
    private ImageView mPlayButtonLand;
    private ProgressBar mLoadingProgress;


    private String ApiUrl = "https://console.example/webapi/";


    /**
     * Field initializers run after the super constructor, so getContext() is usable here. One
     * Animation object is shared by every container that fades.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.weplayer_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.weplayer_anim_alpha_out);

    private ConstraintLayout clPortrait;
    private TextView tvPortraitTitle;

    private boolean isRecording;

    private boolean isLiveRecord;
    private boolean isClickSubtitle;
    private boolean isClickBarrage;

    private boolean isDownloadCacheVideo;
    private boolean isPlayError;
    /**
     * Local record of the layout applied by setPlayerState, which picks the bar, play button and
     * seek-bar max to use.
     */
    private boolean isFullScreen;
    /**
     * When true, setPlayState and hide use the landscape play button and bottom bar.
     */
    private boolean isSendMessage;
    /**
     * When true, show hides the portrait fullscreen and play buttons.
     */
    private boolean isLiveRoom;
    private ImageView fullscreen_land;

    /**
     * 播放错误
     */
    public boolean isPlayError() {
        return isPlayError;
    }

    /**
     * Each constructor chains down to the three-argument form.
     */
    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView, because initListener
        // dereferences the results.
        return R.layout.weplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        // Runs before the lookups below, which all read mControllerView.
        super.initView();
        mFullScreenButton = mControllerView.findViewById(R.id.fullscreen);
        mBottomContainer = mControllerView.findViewById(R.id.bottom_container);
        mBottomContainerLand = mControllerView.findViewById(R.id.bottom_container_land);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mVideoProgressLand = mControllerView.findViewById(R.id.seekBar_land);
        mTotalTime = mControllerView.findViewById(R.id.total_time);
        mTotalTimeLand = mControllerView.findViewById(R.id.total_time_land);
        mCurrentTime = mControllerView.findViewById(R.id.curr_time);
        mCurrentTimeLand = mControllerView.findViewById(R.id.curr_time_land);
        mBackButton = mControllerView.findViewById(R.id.back);
        fullscreen_land = mControllerView.findViewById(R.id.fullscreen_land);
        watermark = mControllerView.findViewById(R.id.watermark);
        fbg_layout = mControllerView.findViewById(R.id.fbg_layout);
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mPlayButtonLand = mControllerView.findViewById(R.id.iv_play_land);
        mTopButton = mControllerView.findViewById(R.id.iv_top_land);
        mLowerButton = mControllerView.findViewById(R.id.iv_lower_land);
        mTitle = mControllerView.findViewById(R.id.title);
        mTopContainer = mControllerView.findViewById(R.id.top_container);
        mLockButton = mControllerView.findViewById(R.id.lock);
        mLoadingProgress = mControllerView.findViewById(R.id.loading);
        ivSendMessage = mControllerView.findViewById(R.id.iv_message);
        clPortrait = mControllerView.findViewById(R.id.cl_portrait);
        tvPortraitTitle = mControllerView.findViewById(R.id.portrait_title);
        clSeekPreview = mControllerView.findViewById(R.id.cl_seek_preview);
        spriteImageView = mControllerView.findViewById(R.id.spriteImageView_speed_slide);
        tvCurrentTime = mControllerView.findViewById(R.id.tv_current_time);
        tvDurationTime = mControllerView.findViewById(R.id.tv_duration_time);
        // Runs last because it registers listeners on the views found above.
        initListener();
    }

    /**
     * Sends every clickable control and both seek bars to this object, so onClick dispatches by
     * view id.
     */
    protected void initListener() {
        mFullScreenButton.setOnClickListener(this);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mVideoProgressLand.setOnSeekBarChangeListener(this);
        mBackButton.setOnClickListener(this);
        mLockButton.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mLowerButton.setOnClickListener(this);
        mTopButton.setOnClickListener(this);
        mPlayButtonLand.setOnClickListener(this);
        ivSendMessage.setOnClickListener(this);
        fullscreen_land.setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.back) {
            // Back hands dismissal to the listener instead of leaving fullscreen itself.
            videoNextSetListener.onDismissVideo();
        } else if (id == R.id.lock) {
            doLockUnlock();
        } else if (id == R.id.iv_play || id == R.id.iv_play_land) {
            doPauseResume();
        } else if (id == R.id.iv_top_land) {
            // Steps to the previous list entry and wraps from the first to the last: with 3
            // entries center goes 0, then -1, then 2.
            if (videoNextSetListener != null) {
                center--;
                if (center < 0) {
                    center = mSpeedList.size() - 1;
                }
                videoNextSetListener.onPlayVideo(mSpeedList.get(center).getVideoId());
            }
        } else if (id == R.id.iv_lower_land) {
            // Steps to the next entry and wraps from last to first: with 3 entries center goes 2,
            // then 3, then 0.
            if (videoNextSetListener != null) {
                center++;
                if (center >= mSpeedList.size()) {
                    center = 0;
                }
                videoNextSetListener.onPlayVideo(mSpeedList.get(center).getVideoId());
            }
        } else if (id == R.id.fullscreen_land || id == R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (id == R.id.iv_message) {
            if (videoNextSetListener != null)
                videoNextSetListener.onIntentClick();
        }
    }

    @Override
    public void doPauseResume() {
        super.doPauseResume();
    }

    @Override
    public void setPlayerState(int playerState) {
        // Screen size is read on each call, and only the floating watermark layer uses it.
        int mWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int mHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        switch (playerState) {
            case 10: // PLAYER_NORMAL
                LogUtils.v("PLAYER_NORMAL");
                // A locked player keeps its current layout and flags until it is unlocked.
                if (!mIsLocked) { //没有锁定的情况下
                    isFullScreen = false;
                    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mIsGestureEnabled = false;
                    mFullScreenButton.setVisibility(VISIBLE);
                    mBottomContainer.setVisibility(VISIBLE);
                    mBottomContainerLand.setVisibility(INVISIBLE);
                    clPortrait.setVisibility(VISIBLE);
                    mTopContainer.setVisibility(GONE);
                    if (isFloatImage) { //退出全屏
                        // Leaving fullscreen sizes the floating layer to the shorter screen side
                        // (1080 on a 1080x2340 screen) and to the saved portrait height, or to the
                        // measured height if none was saved.
                        fbg_layout.onSizeChanged(mWidth > mHeight ? mHeight : mWidth, fbgLayoutHeight == 0 ? fbg_layout.getMeasuredHeight() : fbgLayoutHeight, 0, 0);
                        fbg_layout.startFloat();
                    }
                    ivSendMessage.setVisibility(GONE);
                    mLockButton.setVisibility(GONE);
                }
                break;
            case 11: // PLAYER_FULL_SCREEN
                LogUtils.v("PLAYER_FULL_SCREEN");
                if (!mIsLocked) {

                    isFullScreen = true;
                    mBottomContainer.setVisibility(INVISIBLE);
                    mBottomContainerLand.setVisibility(VISIBLE);
                    clPortrait.setVisibility(GONE);
                    mPlayButtonLand.setSelected(mediaPlayerControl.isPlaying());
                    mIsGestureEnabled = true;
                    mFullScreenButton.setVisibility(GONE);
                    ivSendMessage.setVisibility(GONE);
                    if (isFloatImage) { //进入全屏
                        // The portrait height is saved before the resize so the exit branch can
                        // restore it. The layer then takes the long side as width and the short
                        // side as height, for example 2340x1080.
                        fbgLayoutHeight = fbg_layout.getMeasuredHeight();
                        fbg_layout.onSizeChanged(mWidth > mHeight ? mWidth : mHeight, mWidth >= mHeight ? mHeight : mWidth, 0, 0);
                        fbg_layout.startFloat();
                    }

                    // The lock and top bar appear only if the controls are showing at that moment,
                    // and show reveals them otherwise.
                    if (mShowing) {
                        mLockButton.setVisibility(VISIBLE);
                        mTopContainer.setVisibility(VISIBLE);
                    } else {
                        mLockButton.setVisibility(GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The base class records the state first, then the views here follow it.
        super.setPlayState(playState);
        switch (playState) {
            case 0: // STATE_IDLE
                LogUtils.v("STATE_IDLE");
                hide();
                // Idle clears any lock and tells the player, then resets buffering and releases
                // floating watermark content.
                mIsLocked = false;
                mLockButton.setSelected(false);
                mediaPlayerControl.setLock(mIsLocked);
                mVideoProgress.setSecondaryProgress(0);
                mVideoProgressLand.setSecondaryProgress(0);
                mLoadingProgress.setVisibility(GONE);
                ivSendMessage.setVisibility(GONE);
                watermark.setVisibility(GONE);
                fbg_layout.onRelease();
                break;
            case 3: // STATE_PLAYING
                LogUtils.v("STATE_PLAYING");
                // The progress loop starts only if it is not already running, so repeated PLAYING
                // events do not stack runnables.
                if (!isProgressRun) {
                    isProgressRun = true;
                    post(mShowProgress);
                }
                // Only the play button of the current mode is updated here, and show and hide
                // resync the other one from isPlaying().
                if (isFullScreen) {
                    mPlayButtonLand.setSelected(true);
                } else {
                    mPlayButton.setSelected(true);
                }
                mLoadingProgress.setVisibility(GONE);
                break;
            case 4: // STATE_PAUSED
                LogUtils.v("STATE_PAUSED");
                if (isFullScreen) {
                    mPlayButtonLand.setSelected(false);
                } else {
                    mPlayButton.setSelected(false);
                }
                break;
            case 6: // STATE_BUFFERING
                LogUtils.v("STATE_BUFFERING");
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case 7: // STATE_BUFFERED
                mLoadingProgress.setVisibility(GONE);
                LogUtils.v("STATE_BUFFERED");
                break;
            case -1: // STATE_ERROR
                LogUtils.v("STATE_ERROR");
                mLoadingProgress.setVisibility(GONE);
                clPortrait.setVisibility(GONE);
                mTopContainer.setVisibility(GONE);
                ivSendMessage.setVisibility(GONE);
                // Read back through isPlayError(). PREPARING clears it again.
                isPlayError = true;
                break;
            case 1: // STATE_PREPARING
                LogUtils.v("STATE_PREPARING");
                isPlayError = false;
                mLoadingProgress.setVisibility(VISIBLE);
                ivSendMessage.setVisibility(GONE);
                break;
            case 2: // STATE_PREPARED
                LogUtils.v("STATE_PREPARED");
                ivSendMessage.setVisibility(GONE);
                mLoadingProgress.setVisibility(GONE);
                break;
            case 5: // STATE_PLAYBACK_COMPLETED
                LogUtils.v("STATE_PLAYBACK_COMPLETED");
                hide();
                // Completion fills both bars to their max and copies the portrait total label into
                // the current-time labels. " / 05:00" loses its slash and becomes "  05:00".
                mVideoProgress.setProgress(mVideoProgress.getMax());
                mVideoProgressLand.setProgress(mVideoProgressLand.getMax());
                mCurrentTime.setText(String.format("%s", mTotalTime.getText().toString().replace("/", "")));
                mCurrentTimeLand.setText(String.format("%s", mTotalTime.getText().toString().replace("/", "")));
                // Stops the loop, so the next PLAYING state posts it afresh.
                removeCallbacks(mShowProgress);
                isProgressRun = false;
                ivSendMessage.setVisibility(GONE);
                mIsLocked = false;
                mLockButton.setSelected(false);
                // After completion gestures stay enabled only in fullscreen.
                mIsGestureEnabled = isFullScreen;
                mediaPlayerControl.setLock(mIsLocked);
                // Auto-advances to the next list entry, wrapping from the last to the first.
                if (videoNextSetListener != null && mSpeedList.size() > 0) {
                    center++;
                    if (center >= mSpeedList.size()) {
                        center = 0;
                    }
                    videoNextSetListener.onPlayVideo(mSpeedList.get(center).getVideoId());
                }
                break;
        }
    }

    /**
     * 锁定/解锁
     */
    protected void doLockUnlock() {
        // On unlock, mShowing is forced to false so show() gets past its guard and reveals the
        // bars that hide left in place while locked.
        if (mIsLocked) {
            mIsLocked = false;
            mShowing = false;
            mIsGestureEnabled = true;
            show();
            mLockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.weplayer_unlocked, Toast.LENGTH_SHORT).show();
        } else {
            // On lock, hide runs before mIsLocked is set, because hide skips hideAllViews once
            // locked.
            hide();
            mIsLocked = true;
            mIsGestureEnabled = false;
            mLockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.weplayer_locked, Toast.LENGTH_SHORT).show();
        }
        // The player gets the new lock state in both branches.
        mediaPlayerControl.setLock(mIsLocked);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the progress loop and the auto-hide so the thumb and the controls stay put during
        // the drag.
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        isProgressRun = false;
        removeCallbacks(mFadeOut);
        mediaPlayerControl.startSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mediaPlayerControl.getDuration();
        // Maps the thumb to milliseconds in long arithmetic: duration 600000, progress 250 and max
        // 1000 give 150000. The divisor is the max of the current mode's bar, whichever bar fired.
        long newPosition = (duration * seekBar.getProgress()) / (isFullScreen ? mVideoProgressLand.getMax() : mVideoProgress.getMax());
        mediaPlayerControl.seekTo((int) newPosition);
        mIsDragging = false;
        if (!isProgressRun) {
            isProgressRun = true;
            post(mShowProgress);
        }
        // show() resets the auto-hide timer that the drag cancelled.
        show();
    }

    /**
     * True when the last drag target lies before playback. setProgress uses it to tell when
     * playback has reached that target.
     */
    private boolean isBack;

    /**
     * Target of the last drag in ms, or -1 when no target is pending.
     */
    private long newPosition = -1;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            clSeekPreview.setVisibility(GONE);
            return;
        }
        long duration = mediaPlayerControl.getDuration();
        // Same scaling as onStopTrackingTouch. The result is kept so setProgress can hold the bar
        // at the target.
        newPosition = (duration * progress) / (isFullScreen ? mVideoProgressLand.getMax() : mVideoProgress.getMax());

        isBack = newPosition < mediaPlayerControl.getCurrentPosition();
        // Only the landscape label and the preview label follow the drag, because setProgress
        // returns early while dragging.
        mCurrentTimeLand.setText(stringForTime((int) newPosition));
        tvCurrentTime.setText(String.format("%s", stringForTime((int) newPosition)));
    }

    private void showSettingDialog(boolean isShow) {
    }

    /**
     * List handed to PreviewSpriteUtil, filled from previewPictures.
     */
    private List<String> allPreviewPictures;

    private String[] previewPictures = new String[]{
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_12_1000.jpg",
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_1100_2000.jpg",
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_2100_3000.jpg",
            "http://ip:port/aaa/bbb/ccc/preview_272_204_12_25_3100_4000.jpg",
    };
    private PreviewSpriteUtil previewSpriteUtil;
    protected SpriteImageView spriteImageView;

    /**
     * Clamps the position to the range 0 to duration: with duration 60000, 70000 becomes 60000 and
     * -5 becomes 0. With no player the duration is 0, so every position clamps to 0.
     */
    private void seekSlide(int position) {
        long targetPosition = position;
        long duration = mediaPlayerControl != null ? mediaPlayerControl.getDuration() : 0;

        if (targetPosition >= duration) {
            targetPosition = duration;
        } else if (targetPosition <= 0) {
            targetPosition = 0;
        }

        tvDurationTime.setText(String.format("/ %s", stringForTime((int) duration)));

        if (allPreviewPictures == null) {
            allPreviewPictures = new ArrayList<>();
        }
        // The array entries are appended to the list on each call.
        Collections.addAll(allPreviewPictures, previewPictures);
        // The util is built once over the list, and the panel appears only if the util reports
        // preview URLs.
        if (previewSpriteUtil == null) {
            previewSpriteUtil = new PreviewSpriteUtil(allPreviewPictures);
        }
        if (previewSpriteUtil.hasPreviewPicUrl()) {
            clSeekPreview.setVisibility(VISIBLE);
            previewSpriteUtil.showPreViewPic(getContext(), spriteImageView, (int) targetPosition, R.drawable.player_slide_default);
        }
    }

    /**
     * Marks the source as a cached download and clears the interface flag, which updatePlayUI sets
     * back the other way.
     */
    public void isDownloadCacheVideo() {
        isDownloadCacheVideo = true;
        isPlayInterfaceVideo = false;
    }

    private boolean isPlayInterfaceVideo;

    public void updatePlayUI() {
        isPlayInterfaceVideo = true;
        isDownloadCacheVideo = false;
    }

    public void hidePortrait() {
        clPortrait.setVisibility(GONE);
    }

    @Override
    public void hide() {
        // Acts only while showing, so repeated calls do nothing.
        if (mShowing) {
            // The player's own fullscreen flag picks this branch. While locked, the bars stay
            // because lock already hid them.
            if (mediaPlayerControl.isFullScreen()) { //全屏支持
                mLockButton.setVisibility(GONE);
                if (!mIsLocked) {
                    hideAllViews();
                }
                clPortrait.setVisibility(GONE);
                mPlayButtonLand.setSelected(mediaPlayerControl.isPlaying());
                ivSendMessage.setVisibility(GONE);
            } else {
                mPlayButton.setSelected(mediaPlayerControl.isPlaying());
                mLockButton.setVisibility(GONE);
                ivSendMessage.setVisibility(GONE);
                // Outside player fullscreen, the local isFullScreen still picks which bottom bar
                // fades out.
                if (isFullScreen) {
                    mBottomContainerLand.setVisibility(View.GONE);
                    mBottomContainerLand.startAnimation(mHideAnim);
                } else {
                    mBottomContainer.setVisibility(View.GONE);
                    mBottomContainer.startAnimation(mHideAnim);
                }

            }
            mShowing = false;
        }
    }

    /**
     * Fades out the top bar and the bottom bar for the current mode.
     */
    private void hideAllViews() {
        mTopContainer.setVisibility(GONE);
        mTopContainer.startAnimation(mHideAnim);
        if (isFullScreen) {
            mBottomContainerLand.setVisibility(GONE);
            mBottomContainerLand.startAnimation(mHideAnim);
        } else {
            mBottomContainer.setVisibility(View.GONE);
            mBottomContainer.startAnimation(mHideAnim);
        }
    }

    private void show(int timeout) {
        if (!mShowing) {
            // The lock button is shown even while locked, since tapping it is the only way to
            // unlock.
            if (mediaPlayerControl.isFullScreen()) {
                mLockButton.setVisibility(VISIBLE);
                if (!mIsLocked) {
                    showAllViews();
                }
                clPortrait.setVisibility(GONE);
                mPlayButtonLand.setSelected(mediaPlayerControl.isPlaying());
                ivSendMessage.setVisibility(GONE);
            } else {
                mPlayButton.setSelected(mediaPlayerControl.isPlaying());
                // A live room hides the portrait fullscreen and play buttons on each show.
                if (isLiveRoom) {
                    mFullScreenButton.setVisibility(GONE);
                    mPlayButton.setVisibility(GONE);
                }
                ivSendMessage.setVisibility(GONE);
                mLockButton.setVisibility(GONE);
                if (isFullScreen) {
                    mBottomContainerLand.setVisibility(View.VISIBLE);
                    mBottomContainerLand.startAnimation(mShowAnim);
                } else {
                    mBottomContainer.setVisibility(View.VISIBLE);
                    mBottomContainer.startAnimation(mShowAnim);
                }

            }
            mShowing = true;
        }
        // The fade-out is rescheduled even when already showing, so each call extends visibility.
        // A timeout of 0 keeps the controls up until hide is called.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    /**
     * Mirror of hideAllViews: the current mode's bottom bar plus the top bar, faded in.
     */
    private void showAllViews() {
        if (isFullScreen) {
            mBottomContainerLand.setVisibility(View.VISIBLE);
            mBottomContainerLand.startAnimation(mShowAnim);
        } else {
            mBottomContainer.setVisibility(View.VISIBLE);
            mBottomContainer.startAnimation(mShowAnim);
        }
        mTopContainer.setVisibility(VISIBLE);
        mTopContainer.startAnimation(mShowAnim);
    }

    @Override
    public void show() {
        show(mDefaultTimeout);
    }

    /**
     * Both title views get the same text, so getTitle can read either.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
        tvPortraitTitle.setText(title);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }


    @Override
    protected int setProgress() {
        if (mediaPlayerControl == null || mIsDragging) {
            return 0;
        }

        LogUtils.v("---xb--- mMediaPlayer=" + mediaPlayerControl);
        // An empty title is filled from the player on the first pass.
        if (mTitle != null && TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setText(mediaPlayerControl.getTitle());
        }

        if (mIsLive) {
            return 0;
        }

        int position = (int) mediaPlayerControl.getCurrentPosition();
        int duration = (int) mediaPlayerControl.getDuration();
        // While playback has not reached the drag target, the target is returned and views are
        // left alone so the bar does not jump back. Dragged forward from 90000 to 150000, a
        // reported 100000 keeps 150000. Once it reaches 150000 the target clears to -1.
        if (newPosition >= 0) {
            boolean beforeTarget = isBack ? position > newPosition : position < newPosition;
            //拖动后播放位置尚未到达目标位置时，先显示目标位置
            if (beforeTarget) {
                return (int) newPosition;
            } else {
                newPosition = -1;
            }
        }
        if (mVideoProgress != null) {
            if (duration > 0) {
                // The fraction is scaled to each bar's max: 150000 of 600000 gives 250 on a 1000
                // bar and 25 on a 100 bar.
                double rate = (position * 1.0) / duration;
                int pos = (int) (rate * mVideoProgress.getMax());
                int posland = (int) (rate * mVideoProgressLand.getMax());
                mVideoProgress.setProgress(pos);
                mVideoProgressLand.setProgress(posland);
                LogUtils.v("---xb--- posland=" + posland + "    pos" + pos);
            } else {
                mVideoProgress.setProgress(0);
                mVideoProgressLand.setProgress(0);
            }
            int percent = mediaPlayerControl.getBufferedPercentage();
            LogUtils.v("---xb--- percent=" + percent);
            // At 95 percent or more the secondary bar is filled. Below that, the raw percentage
            // becomes the secondary value.
            if (percent >= 95) { //解决缓冲进度不能100%问题
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mVideoProgressLand.setSecondaryProgress(mVideoProgressLand.getMax());
            } else {
                mVideoProgress.setSecondaryProgress(percent);
                mVideoProgressLand.setSecondaryProgress(percent);
            }
        }
        mCurrentTime.setText(stringForTime(position));
        mCurrentTimeLand.setText(stringForTime(position));
        // The " / " prefix here is what completion strips when copying the total into the current
        // labels.
        mTotalTime.setText(String.format(" / %s", stringForTime(duration)));
        mTotalTimeLand.setText(String.format(" / %s", stringForTime(duration)));

        LogUtils.v("---xb--- setProgress duration=" + duration + "position=" + position);
        return position;
    }

    /**
     * 需要滑动改变播放位置时回调此方法
     */
    @Override
    protected void slideToChangePosition(float deltaX) {
        // For live streams, mNeedSeek is cleared and the base handling is skipped, so a horizontal
        // slide never seeks.
        if (mIsLive) {
            mNeedSeek = false;
            return;
        }
        super.slideToChangePosition(deltaX);
    }


    @Override
    public boolean onBackPressed() {
        // While locked, back is consumed: the controls show with a tip and nothing else happens.
        if (mIsLocked) {
            show();
            Toast.makeText(getContext(), R.string.weplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Without a hosting Activity the orientation cannot be reset, so the base class decides.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }
        // In fullscreen, back forces portrait and leaves fullscreen, and the event is consumed.
        if (mediaPlayerControl.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mediaPlayerControl.stopFullScreen();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * watermark holds a corner image, and fbg_layout hosts the floating image or text. Once a
     * floating watermark is set, isFloatImage makes setPlayerState resize fbg_layout on layout
     * changes.
     */
    private ImageView watermark;
    protected FloatBackground fbg_layout;
    private boolean isWatermark;
    private boolean isFloatImage;

    /**
     * 设置水印位置
     *
     * @param watermarkRes 水印资源
     * @param position     位置，1：左上，2：右上，3：左下，4：右下，5：浮动图片，6：浮动文字，其他：不显示
     */
    @Override
    public void setWatermark(int watermarkRes, int position) {
        isWatermark = true;
        // Any earlier floating content is released first, whatever the new position.
        fbg_layout.onRelease();
        watermark.setVisibility(VISIBLE);
        // These params are applied only for the corner positions 1 to 4.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case 1: //左上
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2: //右上
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 3: //左下
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 4: //右下
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 5: //浮动
                isFloatImage = true;
                watermark.setVisibility(GONE);
                fbg_layout.onRelease();
                // The floating image is added to a released layer, oldw and oldh are zeroed, and
                // the layer is sized to its measured size before the float starts.
                FloatImage image = new FloatImage(0, 0, watermarkRes, mCenterView.getContext());
                fbg_layout.addFloatView(image);
                fbg_layout.oldw = 0;
                fbg_layout.oldh = 0;
                fbg_layout.onSizeChanged(fbg_layout.getMeasuredWidth(), fbg_layout.getMeasuredHeight(), 0, 0);
                fbg_layout.startFloat();
                break;
            case 6: //浮动文字
                isFloatImage = true;
                watermark.setVisibility(GONE);
                fbg_layout.onRelease();
                // Same as the image case, but the text comes from the string resource
                // watermarkRes.
                FloatText text = new FloatText(0, 0, getResources().getString(watermarkRes));
                fbg_layout.addFloatView(text);
                fbg_layout.oldw = 0;
                fbg_layout.oldh = 0;
                fbg_layout.onSizeChanged(fbg_layout.getMeasuredWidth(), fbg_layout.getMeasuredHeight(), 0, 0);
                fbg_layout.startFloat();
                break;
            default:
                watermark.setVisibility(GONE);
                break;
        }
        // Positions 5, 6 and the default all set the view GONE, so only the corner cases apply
        // params and the image.
        if (watermark.getVisibility() == VISIBLE) {
            watermark.setLayoutParams(params);
            watermark.setImageResource(watermarkRes);
        }
    }

    /**
     * Portrait height of the floating layer, saved on entering fullscreen. It stays 0 until then,
     * so leaving fullscreen falls back to the measured height.
     */
    private int fbgLayoutHeight;

    @Override
    public void stopAnim() {
        // Ends the floating motion, then releases the floating content.
        fbg_layout.endFloat();
        fbg_layout.onRelease();
    }
}
