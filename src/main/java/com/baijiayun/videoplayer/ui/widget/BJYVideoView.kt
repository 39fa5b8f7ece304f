/*
 * Stacks a black render area, sized by onMeasure, under six inflated component layers and drives
 * the player from the controller's buttons. Until initPlayer runs, player is null and every player
 * button does nothing; initPlayer also ties the player's status, time and error callbacks to the
 * controller's labels. The landscape, picture in picture and rate toggles are kept here, and
 * sendCustomEvent lets the host set the landscape flag to match the screen. setupOnlineVideoWithId
 * and onDestroy pass through to the player.
 */
package com.baijiayun.videoplayer.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import com.baijiayun.BJYPlayerSDK
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.event.BundlePool
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.render.AspectRatio
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutControllerComponentBinding
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutGuestureComponentBinding
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutKeyframeHorizontalComponentBinding
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutSubtitleMenuComponentBinding
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutTimerShowyBinding
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutWifiBinding

/**
 * The video with its component layers over it: the controller, gestures, subtitle menu, keyframes,
 * timer and wifi tip. The components follow the player; the events they raise (toggle screen
 * -80006, picture in picture -80048, each with "bool_data") go to the component event listener, and
 * events sent in (-80006 the screen is landscape, -80037 the back button shows) set them.
 */
class BJYVideoView(context: Context) : FrameLayout(context) {
    fun interface OnComponentEventListener {
        fun onReceiverEvent(eventCode: Int, bundle: Bundle)
    }

    /**
     * A plain black View under the components stands for the picture's area; onMeasure resizes it.
     */
    private val renderView = View(context).apply { setBackgroundColor(Color.BLACK) }
    private var aspectRatio = AspectRatio.AspectRatio_FIT_PARENT
    private var componentEventListener: OnComponentEventListener? = null
    private var startPosition = 0
    private var landscape = false
    private var showPiP = false
    private var rate = 1f
    var player: IBJYVideoPlayer? = null
        private set

    private val inflater = LayoutInflater.from(context)
    val gesture = BjyPbLayoutGuestureComponentBinding.inflate(inflater, this, false)
    val keyframe = BjyPbLayoutKeyframeHorizontalComponentBinding.inflate(inflater, this, false)
    val timer = BjyPbLayoutTimerShowyBinding.inflate(inflater, this, false)
    val controller = BjyPbLayoutControllerComponentBinding.inflate(inflater, this, false)
    val subtitleMenu = BjyPbLayoutSubtitleMenuComponentBinding.inflate(inflater, this, false)
    val wifi = BjyPbLayoutWifiBinding.inflate(inflater, this, false)

    init {
        addView(renderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        controller.apply {
            coverPlayerControllerImageViewPlayState.setOnClickListener {
                // Pauses when started and plays from any other status.
                player?.run { if (playerStatus == PlayerStatus.STATE_STARTED) pause() else play() }
            }
            // Moves 10 forward or back from the current position, in the same units as the seek
            // bar's progress.
            coverPlayerControllerIvForward.setOnClickListener { player?.run { seek(currentPosition + 10) } }
            coverPlayerControllerIvRewind.setOnClickListener { player?.run { seek(currentPosition - 10) } }
            coverPlayerControllerSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only drags by the user seek; progress set by the time listener in initPlayer
                    // has fromUser false and would otherwise seek the player to where it already
                    // is.
                    if (fromUser) player?.seek(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            coverPlayerControllerRate.setOnClickListener {
                // Cycles 1, 1.5, 2 and back to 1: at 2 the test is true and resets. The label
                // reads like 1.5x, and 1.0x after the reset.
                rate = if (rate >= 2f) 1f else rate + 0.5f
                coverPlayerControllerRate.text = "${rate}x"
                player?.setPlayRate(rate)
            }
            coverPlayerControllerImageViewBackIcon.setOnClickListener { (context as? Activity)?.onBackPressed() }
            coverPlayerControllerImageViewSwitchScreen.setOnClickListener {
                // The flag and icon change here at once; turning the screen is left to the host
                // through the -80006 event.
                landscape = !landscape
                coverPlayerControllerImageViewSwitchScreen.isSelected = landscape
                componentEventListener?.onReceiverEvent(-80006, BundlePool.obtain(landscape))
            }
            coverPlayerControllerPip.visibility = if (BJYPlayerSDK.supportPiP) VISIBLE else GONE
            coverPlayerControllerPip.setOnClickListener {
                // Flips the requested picture in picture state; the host decides what showing it
                // means.
                showPiP = !showPiP
                componentEventListener?.onReceiverEvent(-80048, BundlePool.obtain(showPiP))
            }
            coverPlayerControllerSubtitle.setOnClickListener {
                // Toggles the subtitle menu layer; the switch inside it then shows or hides the
                // subtitle line.
                subtitleMenu.root.visibility = if (subtitleMenu.root.visibility == VISIBLE) GONE else VISIBLE
            }
        }
        subtitleMenu.subtitleSwitch.setOnCheckedChangeListener { _, checked ->
            controller.coverPlayerControllerSubtitleView.visibility = if (checked) VISIBLE else GONE
        }
        // Added after renderView in this order, so later layers draw above earlier ones and the
        // wifi layer is on top.
        for (component in listOf(gesture.root, keyframe.root, timer.root, controller.root, subtitleMenu.root, wifi.root)) {
            addView(component)
        }
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        // requestLayout runs onMeasure again with the new mode.
        requestLayout()
    }

    /** Fits a 16:9 picture inside the view, or fills the view. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        renderView.layoutParams.apply {
            // Fills the view in fill mode, or while either side is still zero, so no zero-sized
            // picture is set.
            if (aspectRatio == AspectRatio.AspectRatio_FILL_PARENT || width == 0 || height == 0) {
                this.width = LayoutParams.MATCH_PARENT
                this.height = LayoutParams.MATCH_PARENT
            } else {
                // Largest 16:9 box that fits: a 1080x1920 view gives min(1080, 3413) by min(1920,
                // 607), so 1080x607; a 2400x1080 view gives 1920x1080.
                this.width = minOf(width, height * 16 / 9)
                this.height = minOf(height, width * 9 / 16)
            }
        }
        // The params are set before super.onMeasure so the children are measured with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Plays with this player; the controller shows when showController is set, and a video starts at
     * startPosition seconds.
     */
    fun initPlayer(player: IBJYVideoPlayer, showController: Boolean, startPosition: Int) {
        // Each call adds listeners to the player on top of any added before.
        this.player = player
        this.startPosition = startPosition
        controller.root.visibility = if (showController) VISIBLE else GONE
        player.addOnPlayerStatusChangeListener {
            controller.coverPlayerControllerImageViewPlayState.isSelected = it == PlayerStatus.STATE_STARTED
            controller.coverPlayerControllerTextViewVideoTitle.text = player.videoTitle
        }
        // max is set before progress because SeekBar clamps progress to its current max.
        player.addOnPlayingTimeChangeListener { currentTime, duration ->
            controller.coverPlayerControllerSeekBar.max = duration
            controller.coverPlayerControllerSeekBar.progress = currentTime
            controller.coverPlayerControllerTextViewCurrTime.text = formatTime(currentTime)
            controller.coverPlayerControllerTextViewTotalTime.text = formatTime(duration)
        }
        player.addOnPlayerErrorListener { controller.coverPlayerControllerTextViewTitle.text = it.message }
    }

    /**
     * Changes only the view's own state and raises no event back to the listener, so the host's
     * orientation is not set a second time.
     */
    fun sendCustomEvent(eventCode: Int, bundle: Bundle) {
        when (eventCode) {
            -80006 -> {
                landscape = bundle.getBoolean("bool_data")
                controller.coverPlayerControllerImageViewSwitchScreen.isSelected = landscape
            }
            -80037 -> controller.coverPlayerControllerImageViewBackIcon.visibility =
                if (bundle.getBoolean("bool_data")) VISIBLE else GONE
        }
    }

    fun setComponentEventListener(listener: OnComponentEventListener) {
        componentEventListener = listener
    }

    fun setupOnlineVideoWithId(videoId: Long, token: String) {
        player?.apply {
            setupOnlineVideoWithId(videoId, token)
            // startPosition comes from initPlayer; 0 or less plays from the beginning.
            if (startPosition > 0) seek(startPosition)
            play()
        }
    }

    fun onDestroy() {
        // Releases the player but keeps the reference.
        player?.release()
    }

    /**
     * Minutes are not wrapped into hours: 125 gives 02:05 and 3725 gives 62:05.
     */
    private fun formatTime(seconds: Int) = "%02d:%02d".format(seconds / 60, seconds % 60)
}
