/*
 * Builds the live room's tool box popup with five tools: timer, answerer, responder, red packet
 * and roll call. The entries are created in a fixed order and enabled from the flags
 * getEnableArray computes for the room and user. They are handed to the base popup before
 * createView builds it. initViewDataHashMap sizes the grid from how many flags are true, and show
 * anchors the popup in a direction that differs for pads and phones. Each tap is forwarded to the
 * registered OnClickListener, and the popup then closes.
 */
package com.baijiayun.live.ui.toolbox

import android.content.Context
import android.view.View
import android.widget.Toast

import com.baijiayun.live.ui.R
import com.baijiayun.live.ui.base.RouterViewModel
import com.baijiayun.livebase.context.LPConstants.LPRoomType
import com.baijiayun.livebase.context.LPConstants.LPUserType.Teacher
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

/**
 * description：工具箱
 */
class ToolboxWindow constructor(context: Context, val routerViewModel: RouterViewModel) : BaseAutoArrangePopupWindow(context) {

    /**
     * Set through setClickListener. While it is null, tapping a tool does nothing and the popup
     * stays open, apart from the answerer's permission toast.
     */
    private var clickListener: OnClickListener? = null

    companion object {

        /**
         * Returns one flag per tool in the same order as toolboxList in init, which maps them by
         * index, so adding or reordering a tool must change both lists together. In a one-on-one
         * room only the timer can be enabled, and only for a teacher.
         */
        fun getEnableArray(liveRoom: LiveRoom): ArrayList<Boolean> {
            val enableArray = ArrayList<Boolean>()
            enableArray.apply {
                //timer
                add(liveRoom.currentUser.type == Teacher)
                //answerer
                add(liveRoom.roomType != LPRoomType.OneOnOne)
                //responder
                add(liveRoom.partnerConfig.enableUseRaceAnswer && liveRoom.isTeacherOrAssistant && liveRoom.roomType != LPRoomType.OneOnOne)
                //red packet
                add(liveRoom.partnerConfig.enableRedPacket == 1 && liveRoom.currentUser.type == Teacher && liveRoom.roomType != LPRoomType.OneOnOne)
                //roll call
                add(liveRoom.roomType != LPRoomType.OneOnOne)
            }
            return enableArray
        }
    }

    init {
        val toolboxList = arrayOf(
                ResSet(
                        getDrawable(R.drawable.base_ic_timer),
                        context.getString(R.string.base_toolbox_timer),
                        View.OnClickListener {
                            clickListener?.let {
                                it.onTimerClick()
                                dismiss()
                            }
                        }
                ),
                ResSet(
                        getDrawable(R.drawable.base_ic_answerer),
                        context.getString(R.string.base_toolbox_answerer),
                        View.OnClickListener {

                            // Without answer permission a long toast is shown and the popup stays
                            // open; the listener is not called.
                            if (!routerViewModel.adminAuthModel.answer) {
                                Toast.makeText(context, context.getString(R.string.bjy_live_answer_forbid), Toast.LENGTH_LONG).show()
                                return@OnClickListener
                            }

                            clickListener?.let {
                                it.onAnswererClick()
                                dismiss()
                            }
                        }
                ),
                ResSet(
                        getDrawable(R.drawable.base_ic_responder),
                        context.getString(R.string.base_responder),
                        View.OnClickListener {
                            clickListener?.let {
                                it.onResponderClick()
                                dismiss()
                            }
                        }
                ),
                ResSet(
                        getDrawable(R.drawable.live_ic_read_packet),
                        context.getString(R.string.base_toolbox_red_packet),
                        View.OnClickListener {
                            clickListener?.let {
                                it.onRedPacketClick()
                                dismiss()
                            }
                        }
                ),
                ResSet(
                        getDrawable(R.drawable.base_ic_roll_call),
                        context.getString(R.string.base_toolbox_roll_call),
                        DrawableBuilder().solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                                .oval()
                                .build(),
                        View.OnClickListener {
                            clickListener?.let {
                                it.onRollCallClick()
                                dismiss()
                            }
                        }
                )
        )

        // Relies on getEnableArray returning exactly as many flags as toolboxList has entries; a
        // longer array would index past the end.
        getEnableArray(routerViewModel.liveRoom).forEachIndexed { index, enabled -> toolboxList[index].isEnable = enabled }

        // Index 4 is the roll call entry, and its dot marks a roll call that is in progress.
        toolboxList[4].isShowDot = routerViewModel.rollCallStatus == RollCallStatus.Going

        // Phones fill the rows and pads the columns. This must be set before createView builds the
        // content.
        var direction = DIRECTION_ROWS
        if (DisplayUtils.isPad(context)) direction = DIRECTION_COLUMNS

        setDirectionMode(direction)
        setResSets(toolboxList)
        setContentPadding(0, 4, 0, 8)
        // Direction, entries and padding are set first because createView builds the content from
        // them.
        createView()
        setFocusable(true)
    }

    /**
     * Chooses the grid width and column count from the number of enabled tools. A count of 1 gives
     * 60 and one column, and 2 gives 180 / 3 * 2 = 120 and two columns. Any other count, including
     * 0, gives 180 and three columns. The map's only key is -1.
     */
    override fun initViewDataHashMap() {
        val viewData = HashMap<Int, GroupViewData>()
        val width: Int
        val columnCount: Int
        when (getEnableCount()) {
            1 -> {
                width = 60
                columnCount = 1
            }

            2 -> {
                width = 180 / 3 * 2
                columnCount = 2
            }

            else -> {
                width = 180
                columnCount = 3
            }
        }
        viewData[-1] = GroupViewData(
                context,
                width,
                70,
                40,
                60,
                columnCount
        )

        // A one-on-one room always gets a single 60-wide column. There at most the timer is
        // enabled, so the count is 1 or 0, and a count of 0 would otherwise fall to the
        // three-column default.
        if (routerViewModel.liveRoom.roomType == LPRoomType.OneOnOne) {
            viewData[-1] = GroupViewData(
                    context,
                    60,
                    70,
                    40,
                    60,
                    1
            )
        }
        viewDataHashMap = viewData
    }

    /**
     * Pads pass -2 and phones -1 as the direction to showWithViewOfDirection.
     */
    override fun show(anchor: View) {
        val direction: Int = if (DisplayUtils.isPad(context)) {
            -2
        } else {
            -1
        }
        showWithViewOfDirection(anchor, direction)
    }

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    private fun getEnableCount(): Int = run {
        // Counts the true flags, and an empty array yields 0.
        getEnableArray(routerViewModel.liveRoom).takeIf { it.isNotEmpty() }?.run { filter { it }.size }
        ?: 0
    }

    /**
     * One callback per tool; each is called before the popup dismisses itself.
     */
    interface OnClickListener {
        fun onTimerClick()

        fun onAnswererClick()

        fun onResponderClick()

        fun onRedPacketClick()

        fun onRollCallClick()
    }
}
