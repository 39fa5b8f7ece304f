/*
 * Styles a multi switch for settings. Each constructor runs the init block, which sets a drawable
 * thumb, a track filled with the theme's dialog negative color, and shown text whose color follows
 * the selected state. setEnabled dims both drawables while the switch is disabled.
 */
package com.baijiayun.live.ui.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.widget.SwitchCompat.MultiSwitchCompat
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder

/**
 * description：设置项 switch
 */
class SettingSwitch : MultiSwitchCompat {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever superclass constructor was chosen, so every way of creating the switch
     * gets the same drawables.
     */
    init {
        initDrawable()
    }

    private fun initDrawable() {
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.base_shape_common_switch_thumb)

        setTrackDrawable(DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_dialog_negative_bg_color))
                .build())

        showText = true
        setTextColor(DisplayUtils.getColorStateList(ContextCompat.getColor(context, R.color.base_white),
                ContextCompat.getColor(context, R.color.base_black),
                BaseUIConstant.ResStateType.selected))

        setSwitchTextAppearance(context, 0)

    }


    /**
     * A disabled switch draws its thumb and track at alpha 128 of 255, about half opacity, and
     * enabling restores 255. Either drawable may be null, and it is then skipped.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        trackDrawable?.let {
            it.alpha = if (enabled) 255 else 128
        }
        thumbDrawable?.let {
            it.alpha = if (enabled) 255 else 128
        }
    }
}
