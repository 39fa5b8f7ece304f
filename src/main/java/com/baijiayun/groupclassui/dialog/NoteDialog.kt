/*
 * A confirmation dialog that shows a main message, a checkbox carrying secondary text, and
 * negative and positive buttons. Callers set its public properties before the view is created, and
 * onViewCreated then lays any non-empty strings, nonzero colors and non-null drawables over the
 * layout defaults. Each button calls its listener and then dismisses the dialog. onStart sizes
 * nothing but styles the window with a rounded, stroked background and stops outside touches from
 * cancelling it.
 */
package com.baijiayun.groupclassui.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.StateTextView

class NoteDialog : BaseDialogFragment() {

    interface OnClickListener {

        /**
         * The negative button passes no value, so checked is null there; the positive button
         * passes the checkbox state.
         */
        fun onClick(dialog: NoteDialog, checked: Boolean? = null)

    }

    var mainText: String = ""

    var assistantText: String = ""

    var negativeText: String = ""

    var positiveText: String = ""

    /**
     * A color of 0 leaves the layout's color in place, because onViewCreated only applies nonzero
     * values.
     */
    var mainTextColor = 0

    var assistantTextColor = 0

    var negativeTextColor = 0

    var positiveTextColor = 0

    var negativeBackgroundDrawable: Drawable? = null

    var positiveBackgroundDrawable: Drawable? = null

    var onNegativeClickListener: OnClickListener? = null

    var onPositiveClickListener: OnClickListener? = null

    /**
     * Hiding the assistant text hides the whole checkbox, while hideCheckBox only clears the box
     * drawable and keeps its text visible.
     */
    var hideAssistantText = false

    var hideCheckBox = false

    var hideNegativeButton = false

    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_note
    }

    override fun initView(view: View?) {

    }

    /**
     * Width and height come from fixed dimension resources, so the dialog keeps one size whatever
     * its content.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = requireContext().resources.getDimensionPixelSize(R.dimen.base_common_dialog_container_width)
        windowParams.height = requireContext().resources.getDimensionPixelSize(R.dimen.base_common_dialog_container_height)
        windowParams.gravity = Gravity.CENTER
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener runs before dismissal. dismissAllowingStateLoss avoids an exception if the
        // host has already saved its state.
        requireView().findViewById<StateTextView>(R.id.tvNegative)!!.setOnClickListener {
            onNegativeClickListener?.onClick(this)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<StateTextView>(R.id.tvPositive)!!.setOnClickListener {
            // The checkbox is read at click time, so the listener gets the user's current choice.
            onPositiveClickListener?.onClick(this, requireView().findViewById<CheckBox>(R.id.checkbox)!!.isChecked)
            dismissAllowingStateLoss()
        }
        // Empty strings keep the layout's default text, so a caller cannot blank a label this way.
        if (!TextUtils.isEmpty(negativeText)) requireView().findViewById<StateTextView>(R.id.tvNegative)!!.text = negativeText
        if (!TextUtils.isEmpty(positiveText)) requireView().findViewById<StateTextView>(R.id.tvPositive)!!.text = positiveText
        if (negativeTextColor != 0) requireView().findViewById<StateTextView>(R.id.tvNegative)!!.setTextColor(negativeTextColor)
        if (positiveTextColor != 0) requireView().findViewById<StateTextView>(R.id.tvPositive)!!.setTextColor(positiveTextColor)
        if (hideCheckBox) requireView().findViewById<CheckBox>(R.id.checkbox)!!.buttonDrawable = null
        if (hideAssistantText) requireView().findViewById<CheckBox>(R.id.checkbox)!!.visibility = View.GONE
        if (hideNegativeButton) requireView().findViewById<StateTextView>(R.id.tvNegative)!!.visibility = View.GONE
        if (!TextUtils.isEmpty(mainText)) requireView().findViewById<TextView>(R.id.tvMainText)!!.text = mainText
        if (!TextUtils.isEmpty(assistantText)) requireView().findViewById<CheckBox>(R.id.checkbox)!!.text = assistantText
        if (mainTextColor != 0) requireView().findViewById<TextView>(R.id.tvMainText)!!.setTextColor(mainTextColor)
        if (assistantTextColor != 0) requireView().findViewById<CheckBox>(R.id.checkbox)!!.setTextColor(assistantTextColor)
        // takeIf is used only to run the block when the drawable is non-null; the predicate always
        // returns true.
        positiveBackgroundDrawable?.takeIf {
            requireView().findViewById<StateTextView>(R.id.tvPositive)!!.background = it
            true
        }
        negativeBackgroundDrawable?.takeIf {
            requireView().findViewById<StateTextView>(R.id.tvNegative)!!.background = it
            true
        }
    }

    /**
     * requireView throws if this is called when no view exists. Before that happens, the text is
     * stored in positiveText, which onViewCreated applies on later view creation.
     */
    fun setText(text: String) {
        positiveText = text
        if (!TextUtils.isEmpty(text)) {
            requireView().findViewById<StateTextView>(R.id.tvPositive)!!.text = text
        }
    }

    override fun onStart() {
        super.onStart()
        // Window styling happens here because the dialog's window exists by onStart.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawable(
                DrawableBuilder()
                        .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                        .cornerRadius(requireContext().resources.getDimensionPixelSize(R.dimen.base_common_bg_radius))
                        .strokeWidth(DisplayUtils.dip2px(requireContext(), 1f))
                        .strokeColor(ContextCompat.getColor(requireContext(), R.color.bjysc_bg_stroke_10))
                        .build())
    }
}
