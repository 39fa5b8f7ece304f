/*
 * Builds a user's tile as a coloured FrameLayout with the name in its bottom-start corner; the
 * tile is made once in the constructor, and the same view is returned each time. getItemType
 * reports Presenter for a teacher and otherwise the subclass's own type, and getSwitchableType
 * follows it. The identity is the user's id, which SpeakPositionHelper uses to find an item.
 */
package com.baijiayun.liveuibase.speaklist.item

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.speaklist.SpeakItem
import com.baijiayun.liveuibase.speaklist.SpeakItemType
import com.baijiayun.liveuibase.speaklist.Switchable

/** A user's picture in the speakers list: a tile with the user's name at its foot. */
abstract class UserItem(context: Context, val user: LPUserModel) : SpeakItem, Switchable {
    private val nameView = TextView(context).apply {
        text = user.name
        setTextColor(ContextCompat.getColor(context, R.color.bjy_base_speak_item_name))
    }
    private val view = FrameLayout(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.bjy_base_speak_item_bg))
        addView(nameView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
    }

    /**
     * The teacher check comes before ownType, so SpeakPositionHelper places a teacher's RemoteItem
     * first.
     */
    override fun getItemType() =
        if (user.type == LPConstants.LPUserType.Teacher) SpeakItemType.Presenter else ownType()

    protected abstract fun ownType(): SpeakItemType

    override fun getSwitchableType() = getItemType()

    override fun getIdentity(): String = user.userId

    override fun getView(): View = view

    fun showUserName(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden name takes no space in the tile.
        nameView.visibility = if (show) View.VISIBLE else View.GONE
    }
}
