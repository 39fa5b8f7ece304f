/*
 * Lets a layout be dragged by a finger while its children can still be tapped.
 * onInterceptTouchEvent tracks the raw screen coordinates of each gesture and moves the layout
 * only after the finger has travelled past a threshold. The layout stays inside bounds taken from
 * the display, minus the status bar in portrait. When the BJYUserParentContainer attribute is set,
 * the bounds come from the parent's measured size instead. Each new position is written both to
 * the current layout and to the margins.
 */
package com.baijiayun.live.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout

import com.baijiayun.live.ui.R

/**
 * description：支持拖拽
 */
class DragLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var lastX = 0
    private var lastY = 0
    private var dx = 0
    private var dy = 0

    /**
     * Pixels the finger must move on one axis before dragging starts.
     */
    private val threshold = 50

    //整个屏幕的宽度，不算状态栏
    private var screenWidth = 0
    //整个屏幕的高度，不算状态栏
    private var screenHeight = 0
    //状态栏高度
    private var statusBarHeight = 0

    //是否已经移动过
    private var hasMove = false

    /**
     * When true, each ACTION_DOWN replaces the display bounds with the parent's measured size.
     */
    private var useParentContainer = false

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BJYDragLayout)
            useParentContainer = ta.getBoolean(R.styleable.BJYDragLayout_BJYUserParentContainer, false)
            ta.recycle()
        }
        initScreenParam(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initScreenParam(context)
    }

    /**
     * Called at construction and after each configuration change so the bounds follow rotation.
     * The status bar height stays 0 if the system dimension is not found.
     */
    private fun initScreenParam(context: Context) {
        val metric = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metric)
        screenWidth = metric.widthPixels
        screenHeight = metric.heightPixels

        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)

        }
        val orientation = context.resources.configuration.orientation //获取屏幕方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight -= statusBarHeight
        }
    }


    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                hasMove = false
                lastX = event.rawX.toInt()
                lastY = event.rawY.toInt()
                if (useParentContainer && parent is ViewGroup) {
                    screenWidth = (parent as ViewGroup).measuredWidth
                    screenHeight = (parent as ViewGroup).measuredHeight
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // lastX and lastY only advance after a layout, so before the threshold is passed
                // the offset keeps growing from the down point. Moving 30px gives no layout, but
                // moving 60px does.
                dx = event.rawX.toInt() - lastX
                dy = event.rawY.toInt() - lastY
                var l = left + dx
                var t = top + dy
                var r = right + dx
                var b = bottom + dy
                //防止滑出父布局

                if (l < 0) {
                    l = 0
                    r = l + width
                }
                // Clamping keeps the size. With bounds 1080 wide and a 200-wide view, a left of
                // 950 gives r 1150, which becomes r 1080 and l 880.
                if (r > screenWidth) {
                    r = screenWidth
                    l = r - width
                }
                if (t < 0) {
                    t = 0
                    b = t + height
                }
                if (b > screenHeight) {
                    b = screenHeight
                    t = b - height
                }

                // Compares the clamped position with the view's current left and top, not with the
                // last event.
                if (checkNeedLayout(left, l, top, t)) {
                    layout(l, t, r, b)

                    (layoutParams as? MarginLayoutParams)?.run {
                        // The margins record the same position, measured from each edge of the
                        // bounds, so the placement is kept in the layout params as well as in the
                        // current frame.
                        leftMargin = l
                        topMargin = t
                        rightMargin = screenWidth - r
                        bottomMargin = screenHeight - b
                    }
                    lastX = event.rawX.toInt()
                    lastY = event.rawY.toInt()
                    hasMove = true
                }


            }
            MotionEvent.ACTION_UP -> {
                // Returning true after a drag takes the up event from the child, which then gets a
                // cancel instead of completing a click; without a drag the tap passes through.
                return hasMove
            }
        }
        return super.onInterceptTouchEvent(event)
    }


    /**
     * 检查是否需要移动。
     */
    private fun checkNeedLayout(pl: Int, nl: Int, pt: Int, nt: Int): Boolean {
        // True once either axis differs by more than threshold, and always true after the first
        // move of the gesture.
        return Math.max(Math.abs(pl - nl), Math.abs(pt - nt)) > threshold || hasMove
    }
}
