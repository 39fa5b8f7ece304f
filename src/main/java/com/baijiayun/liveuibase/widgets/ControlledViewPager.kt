/*
 * While canScroll is false, the pager neither intercepts nor handles touches, so a swipe cannot
 * turn a page. Pages set from code still change.
 */
package com.baijiayun.liveuibase.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** A ViewPager whose pages can be kept from turning by a swipe. */
class ControlledViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * When canScroll is false the call short-circuits and super is not called.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = canScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent) = canScroll && super.onTouchEvent(ev)
}
