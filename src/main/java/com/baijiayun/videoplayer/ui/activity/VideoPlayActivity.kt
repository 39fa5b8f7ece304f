/*
 * Builds a player from VideoPlayerConfig, wraps it in a BJYVideoView that becomes the whole
 * content, then calls setUpPlayer, which a subclass can override to load another source. The
 * player's status, time and error callbacks go on to CallbackManager's outer listener, which is
 * looked up on each call, so a listener set later still hears them. Orientation and picture in
 * picture are driven by the view's component events; PiPHelper is made on first use and then kept.
 * videoId records what is playing so the album dialog can mark it.
 */
package com.baijiayun.videoplayer.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.baijiayun.download.VideoDownloadInfo
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.VideoPlayerFactory
import com.baijiayun.videoplayer.event.BundlePool
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import com.baijiayun.videoplayer.ui.listener.CallbackManager
import com.baijiayun.videoplayer.ui.utils.PiPHelper
import com.baijiayun.videoplayer.ui.widget.BJYVideoView
import com.baijiayun.videoplayer.ui.widget.VideoAlbumDialogFragment

/**
 * Plays a video by id and token, or a downloaded one, full screen with its controller, as the extras
 * say, and the other videos of its album from the album dialog; tells CallbackManager's listeners what
 * the player does and when the screen closes.
 */
open class VideoPlayActivity : AppCompatActivity() {
    protected lateinit var player: IBJYVideoPlayer
    protected lateinit var videoView: BJYVideoView
    private var pipHelper: PiPHelper? = null
    private var videoId = 0L
    /**
     * Read lazily from the extras on first use in onCreate; with no config extra,
     * VideoPlayerConfig's own defaults apply.
     */
    private val config by lazy {
        intent.getSerializableExtra("videoPlayerConfig") as VideoPlayerConfig? ?: VideoPlayerConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null isLandscape leaves the requested orientation as it is.
        config.isLandscape?.let { setOrientation(it) }
        player = VideoPlayerFactory.Builder().setContext(this)
            .setUserInfo(config.userId, config.userName)
            .setSupportBackgroundAudio(config.supportBackgroundAudio)
            .setSupportLooping(config.supportLooping)
            .setSupportBreakPointPlay(config.supportBreakPointPlay)
            .build()
        player.addOnPlayerStatusChangeListener {
            CallbackManager.getInstance().outerPlayerListener?.onPlayerStatusChanged(it)
        }
        player.addOnPlayingTimeChangeListener { currentTime, duration ->
            CallbackManager.getInstance().outerPlayerListener?.onPlayTimeChanged(currentTime, duration)
        }
        player.addOnPlayerErrorListener { CallbackManager.getInstance().outerPlayerListener?.onPlayerError(it) }
        videoView = BJYVideoView(this)
        // Controller shown and start position 0, so setupOnlineVideoWithId plays from the
        // beginning without seeking.
        videoView.initPlayer(player, true, 0)
        // Tells the view the starting orientation so its switch-screen icon matches; a null
        // isLandscape counts as portrait here.
        videoView.sendCustomEvent(-80006, BundlePool.obtain(config.isLandscape == true))
        videoView.controller.apply {
            coverPlayerControllerSeekBar.isEnabled = config.supportSeek
            coverPlayerControllerRate.visibility = if (config.supportVideoRate) View.VISIBLE else View.GONE
            coverPlayerControllerImageViewSwitchScreen.visibility =
                if (config.enableToggleScreen) View.VISIBLE else View.GONE
            coverPlayerControllerAlbum.setOnClickListener { showAlbum() }
            // The album button appears only once the player is prepared and its album holds more
            // than one video.
            player.addOnPlayerStatusChangeListener {
                if (it == PlayerStatus.STATE_PREPARED) {
                    coverPlayerControllerAlbum.visibility = if (player.albumList.size > 1) View.VISIBLE else View.GONE
                }
            }
        }
        videoView.setComponentEventListener { eventCode, bundle ->
            when (eventCode) {
                -80006 -> setOrientation(bundle.getBoolean("bool_data"))
                -80048 -> onPiPStateChanged(bundle.getBoolean("bool_data"))
            }
        }
        setContentView(videoView)
        setUpPlayer()
    }

    /** Sets the player up from the extras and starts playing. */
    protected open fun setUpPlayer() {
        if (intent.getBooleanExtra("isOffline", false)) {
            player.setupLocalVideoWithDownloadModel(intent.getSerializableExtra("videoDownloadModel") as VideoDownloadInfo)
            player.play()
        } else {
            // Kept so showAlbum can find the playing entry; the offline branch leaves it at 0.
            videoId = intent.getLongExtra("videoId", 0)
            videoView.setupOnlineVideoWithId(videoId, intent.getStringExtra("token") ?: "")
        }
    }

    private fun showAlbum() {
        val albums = player.albumList
        val dialog = VideoAlbumDialogFragment(albums, true)
        dialog.setOnAlbumItemClickListener(object : VideoAlbumDialogFragment.OnAlbumItemClickListener {
            override fun onAlbumItemClick(position: Int) {
                dialog.dismiss()
                // Updating videoId makes the next opening of the album mark this item.
                videoId = albums[position].videoId
                videoView.setupOnlineVideoWithId(videoId, albums[position].token)
            }
        })
        dialog.show(supportFragmentManager, "album")
        // Runs the show transaction now, so the dialog is added before updateList is called on it.
        supportFragmentManager.executePendingTransactions()
        // indexOfFirst gives -1 when the playing video is not in the album, for example after an
        // offline start with videoId 0.
        dialog.updateList(albums.indexOfFirst { it.videoId == videoId })
    }

    private fun setOrientation(landscape: Boolean) {
        requestedOrientation = if (landscape) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun onPiPStateChanged(showPiP: Boolean) {
        if (showPiP) {
            val helper = pipHelper ?: PiPHelper(this, player).also {
                pipHelper = it
                lifecycle.addObserver(it)
            }
            helper.show(videoView)
        } else {
            pipHelper?.dismiss()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        pipHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        // Pauses on stop unless background audio is on or picture in picture has been used once,
        // since pipHelper is never set back to null.
        if (!config.supportBackgroundAudio && pipHelper == null) {
            player.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pipHelper?.dismiss()
        videoView.onDestroy()
        // Runs after videoView.onDestroy has released the player.
        CallbackManager.getInstance().onRoomDismissedListener?.onRoomDismissed()
    }
}
