package com.baijiayun.liveuibase.widgets.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil

/**
 * A popup window that arranges its enabled items (an icon over a label, with an optional dot) in a grid,
 * sized by the group view data that the subclass puts under key -1, and shows itself beside an anchor.
 */
abstract class BaseAutoArrangePopupWindow(protected val context: Context) : PopupWindow(context) {
    protected var viewDataHashMap = HashMap<Int, GroupViewData>()
    private var directionMode = DIRECTION_ROWS
    private var resSets = arrayOf<ResSet>()
    private val contentPadding = IntArray(4)

    /** Fills viewDataHashMap; createView calls it. */
    protected abstract fun initViewDataHashMap()

    abstract fun show(anchor: View)

    protected fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** DIRECTION_COLUMNS puts the items down the columns, DIRECTION_ROWS across the rows. */
    fun setDirectionMode(mode: Int) {
        directionMode = mode
    }

    fun setResSets(resSets: Array<ResSet>) {
        this.resSets = resSets
    }

    /** Padding around the grid, in dp. */
    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        intArrayOf(left, top, right, bottom).forEachIndexed { i, dp -> contentPadding[i] = DisplayUtils.dip2px(context, dp.toFloat()) }
    }

    /** Builds the grid of the enabled items as the window's content. */
    fun createView() {
        initViewDataHashMap()
        val data = viewDataHashMap[-1]!!
        val items = resSets.filter { it.isEnable }
        val rowCount = (items.size + data.columnCount - 1) / data.columnCount
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(contentPadding[0], contentPadding[1], contentPadding[2], contentPadding[3])
        }
        val rows = List(rowCount) { LinearLayout(context).also { content.addView(it) } }
        items.forEachIndexed { i, resSet ->
            val row = if (directionMode == DIRECTION_COLUMNS) i % rowCount else i / data.columnCount
            rows[row].addView(createItemView(resSet, data))
        }
        contentView = content
        width = data.width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)))
    }

    private fun createItemView(resSet: ResSet, data: GroupViewData): View {
        val icon = FrameLayout(context)
        icon.addView(ImageView(context).apply { setImageDrawable(resSet.drawable) }, FrameLayout.LayoutParams(data.iconSize, data.iconSize))
        if (resSet.isShowDot) {
            val dotSize = DisplayUtils.dip2px(context, 6f)
            icon.addView(ImageView(context).apply { setImageDrawable(resSet.dotDrawable) },
                    FrameLayout.LayoutParams(dotSize, dotSize, Gravity.END or Gravity.TOP))
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(data.itemWidth, data.itemHeight)
            addView(icon)
            addView(TextView(context).apply { text = resSet.text })
            setOnClickListener(resSet.clickListener)
        }
    }

    /** Shows the window above the anchor (-1) or on its left (-2), centred on it. */
    fun showWithViewOfDirection(anchor: View, direction: Int) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        val contentHeight = contentView.measuredHeight
        if (direction == -2) {
            showAsDropDown(anchor, -width, -(anchor.height + contentHeight) / 2)
        } else {
            showAsDropDown(anchor, (anchor.width - width) / 2, -(anchor.height + contentHeight))
        }
    }

    /** An item: its icon, label and click, and the dot drawn over its icon while isShowDot. */
    class ResSet(val drawable: Drawable?, val text: String, val dotDrawable: Drawable?, val clickListener: View.OnClickListener) {
        var isEnable = true
        var isShowDot = false

        constructor(drawable: Drawable?, text: String, clickListener: View.OnClickListener) : this(drawable, text, null, clickListener)
    }

    /** The grid's size in dp: its width, each item's height, icon size and width, and the columns. */
    class GroupViewData(context: Context, width: Int, itemHeight: Int, iconSize: Int, itemWidth: Int, val columnCount: Int) {
        val width = DisplayUtils.dip2px(context, width.toFloat())
        val itemHeight = DisplayUtils.dip2px(context, itemHeight.toFloat())
        val iconSize = DisplayUtils.dip2px(context, iconSize.toFloat())
        val itemWidth = DisplayUtils.dip2px(context, itemWidth.toFloat())
    }

    companion object {
        const val DIRECTION_COLUMNS = 1
        const val DIRECTION_ROWS = 2
    }
}
