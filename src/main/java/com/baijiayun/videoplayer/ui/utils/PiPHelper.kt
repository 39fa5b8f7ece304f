/*
 * Keeps the place of the moved view (its parent, index and layout params) between show and
 * dismiss, so it goes back into the same slot. floatingView marks that the window is up and
 * pendingView that a permission request is out; show does nothing while a window is up, and
 * dismiss clears both, so a permission result arriving after dismiss shows nothing.
 */
package com.baijiayun.videoplayer.ui.utils

import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.ui.widget.BJYVideoView

/**
 * Picture in picture: show moves a video view into a small floating window over other apps, asking
 * for the overlay permission first when it is not granted (the result comes back through
 * onActivityResult), and dismiss puts it back where it was. When the activity is destroyed the window
 * goes and the player pauses.
 */
class PiPHelper(private val activity: Activity, private val player: IBJYVideoPlayer) : LifecycleEventObserver {
    private val windowManager = activity.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
    private var floatingView: BJYVideoView? = null
    private var pendingView: BJYVideoView? = null
    private var parent: ViewGroup? = null
    private var index = 0
    private var layoutParams: ViewGroup.LayoutParams? = null

    fun show(videoView: BJYVideoView) {
        if (floatingView != null) return
        if (!Settings.canDrawOverlays(activity)) {
            pendingView = videoView
            activity.startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.packageName)), REQUEST_OVERLAY_PERMISSION)
            return
        }
        // A view with no parent is still floated, and dismiss then has no parent to put it back
        // into.
        parent = videoView.parent as ViewGroup?
        parent?.let {
            index = it.indexOfChild(videoView)
            layoutParams = videoView.layoutParams
            it.removeView(videoView)
        }
        // TYPE_APPLICATION_OVERLAY is required from Android O; older releases use the deprecated
        // phone type.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE
        }
        // Half the screen width at 16:9: on a 1080-pixel-wide screen the window is 540 by 540*9/16
        // = 303 pixels.
        val width = activity.resources.displayMetrics.widthPixels / 2
        // Not focusable, so key input stays with the windows underneath; gravity pins it to the
        // bottom right.
        windowManager.addView(videoView, WindowManager.LayoutParams(width, width * 9 / 16, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT).apply {
            gravity = Gravity.END or Gravity.BOTTOM
        })
        floatingView = videoView
    }

    fun dismiss() {
        pendingView = null
        val videoView = floatingView ?: return
        floatingView = null
        // Removed at once so the view has no parent when it is added back.
        windowManager.removeViewImmediate(videoView)
        parent?.addView(videoView, index, layoutParams)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val videoView = pendingView
        // Ignores other request codes, and results when nothing is pending.
        if (requestCode == REQUEST_OVERLAY_PERMISSION && videoView != null) {
            pendingView = null
            if (Settings.canDrawOverlays(activity)) show(videoView)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // dismiss returns early when nothing floats, so after an earlier dismiss only the
            // pause has an effect.
            dismiss()
            player.pause()
        }
    }

    companion object {
        private const val REQUEST_OVERLAY_PERMISSION = 0x5049
    }
}
