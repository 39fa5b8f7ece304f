/*
 * Draws a filled circle in the theme's product color behind the image. Its diameter is the view
 * height and it is centered horizontally, and super.onDraw runs afterwards so the image is painted
 * on top. setCircleBackgroundColor changes the paint, which is used from the next draw.
 */
package com.baijiayun.live.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.baijiayun.live.ui.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil

/**
 * 圆形进度小图标
 */
class RoundImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private lateinit var mPaint: Paint

    private lateinit var oval: RectF

    private val ratio = 1.00f

    private var width = .0f

    private var height = .0f

    init {
        init(context, attrs)
    }


    fun setCircleBackgroundColor(color: Int) {
        mPaint.color = color
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mPaint = Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeWidth = 4f
            color = ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    getContext(),
                    R.attr.base_theme_live_product_color
            )
        }
        oval = RectF()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        width = measuredWidth.toFloat()
        height = measuredHeight.toFloat()
    }


    override fun onDraw(canvas: Canvas) {

        val mWidth = getWidth().toFloat()
        val mHeight = getHeight().toFloat()

        // For a 100 by 60 view the oval is (20, 0, 80, 60). A view taller than wide, such as 60 by
        // 100, gives (-20, 0, 80, 100), which runs past both sides.
        oval.set(mWidth / 2 - mHeight / 2, mHeight / 2 - mHeight / 2, mWidth / 2 + mHeight / 2, mHeight / 2 + mHeight / 2)

        // A ratio of 1 sweeps the full 360 degrees, and with the fill style the arc draws a whole
        // disc.
        canvas.drawArc(oval, -90f, 360 * ratio, false, mPaint)
        super.onDraw(canvas)
    }
}
