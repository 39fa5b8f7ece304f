/*
 * Shows a grid of CommonModel entries that newInstance passes in the arguments bundle. init reads
 * the list and the title back from the arguments and attaches CommonAdapter to a 4-column grid.
 * Tapping an item reports its type to commonClickListener and then dismisses the dialog.
 * setWindowParams docks the window at the bottom at full width in portrait, and on the right at
 * half the screen width otherwise. setNewData swaps the list and rebinds one row.
 */
package com.baijiayun.liveuiee.common

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livecore.utils.LPRecyclerItemClickSupport
import com.baijiayun.liveuiee.R
import com.baijiayun.liveuibase.R as BJYBaseR

class LiveEECommonDialog: BaseDialogFragment() {
    interface CommonClickListener {
        fun onCommonClick(type: Int)
    }
    /**
     * The adapter reads commonChannels each time it binds, so it always follows the current list.
     */
    private val adapter by lazy {
        CommonAdapter()
    }
    /**
     * Null until init reads the arguments; getItemCount and the click handler assert it is
     * non-null, so the dialog must come from newInstance.
     */
    private var commonChannels : ArrayList<CommonModel>? = null
    private lateinit var recyclerView :RecyclerView
    /**
     * Must be set by the caller; when it is null, a tap only dismisses the dialog.
     */
    var commonClickListener : CommonClickListener? = null
    override fun getLayoutId(): Int {
        return R.layout.bjy_ee_dialog_common
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        // A transparent content colour lets the rounded window background set on contentView show
        // through.
        super.hideTitleBar().contentBackgroundColor(ContextCompat.getColor(requireContext(), BJYBaseR.color.base_transparent))
        // Only SCREEN_ORIENTATION_LANDSCAPE selects the landscape background; any other requested
        // orientation gets the portrait shape.
        contentView.background = ThemeDataUtil.getBiggerHalfCornerWindowBg(context,activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        commonChannels = requireArguments().getSerializable(COMMON_CHANNELS) as ArrayList<CommonModel>?
        val tvWindowTitle = contentView.findViewById<TextView>(R.id.tv_window_title)
        // A missing title gives an empty title text.
        val title = arguments?.getString(WINDOW_TITLE) ?: ""
        tvWindowTitle.text = title
        recyclerView = contentView.findViewById(R.id.common_recycler)
        val manager =GridLayoutManager(activity,4)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        // The position indexes straight into commonChannels. An entry with a null type fires no
        // callback but still dismisses the dialog.
        LPRecyclerItemClickSupport.addTo(recyclerView).setOnItemClickListener() { _, position, _ ->
            commonChannels!![position].type?.let { type ->
                commonClickListener?.onCommonClick(type)
            }
            dismissAllowingStateLoss()
        }

        contentView.findViewById<ImageView>(R.id.window_exit).setOnClickListener { _ ->
            dismissAllowingStateLoss()
        }

    }
    override fun setWindowParams(windowParams: WindowManager.LayoutParams?) {
        if (windowParams != null) {
            // Only the two portrait constants pick the bottom sheet; unspecified or sensor
            // orientations fall to the side panel. For example, a 1080 px wide screen gives a 540
            // px panel.
            if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            ) {
                windowParams.gravity = Gravity.BOTTOM
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                windowParams.windowAnimations = R.style.BJYEELiveBaseDialogAnimBottomToTop
            } else {
                windowParams.gravity = Gravity.RIGHT
                windowParams.width = DisplayUtils.getScreenWidthPixels(requireContext())/2
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
                windowParams.windowAnimations = R.style.BJYEELiveBaseDialogAnimRightToLeft
            }
        }
    }


    /**
     * Replaces the list but rebinds only the row at index; other rows keep their earlier binding
     * until they are rebound.
     */
    fun setNewData(menuList:ArrayList<CommonModel>,index:Int) {
        this.commonChannels = menuList
        adapter.notifyItemChanged(index)
    }


    inner class CommonAdapter : RecyclerView.Adapter<CommonViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_ee_item_common, parent, false)
            return CommonViewHolder(view)
        }

        /**
         * If the list is null the holder is left as it is. A null iconRes keeps whatever image a
         * recycled holder already shows.
         */
        override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
            commonChannels?.let {
                val channel = it[position]
                channel.iconRes?.let { id ->
                    holder.ivCommonIcon.setImageResource(id)
                }
                holder.tvCommonTitle.text = channel.title
                // Corner text is written only when the corner is shown, so hidden corners keep
                // stale text.
                holder.tvCommonCorner.visibility = if (channel.hasCorner) {
                    holder.tvCommonCorner.text = channel.cornerText
                    View.VISIBLE
                }else {
                    View.GONE
                }
            }

        }

        /**
         * Asserts the list is non-null; init sets it from the arguments before the adapter is
         * attached.
         */
        override fun getItemCount() = commonChannels!!.size
    }

    inner class CommonViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView) {
        val ivCommonIcon: ImageView = itemView.findViewById(R.id.item_common_icon)
        val tvCommonTitle: TextView = itemView.findViewById(R.id.item_common_title)
        val tvCommonCorner: TextView = itemView.findViewById(R.id.item_common_corner)
    }

    companion object {

        private const val COMMON_CHANNELS = "COMMON_CHANNELS"
        private const val WINDOW_TITLE = "WINDOW_TITLE"
        /**
         * The list goes into the bundle as a Serializable, so the CommonModel entries travel
         * inside the fragment arguments.
         */
        @JvmStatic
        fun newInstance(
            commonChannels: ArrayList<CommonModel>,
            windowTitle: String,
        ): LiveEECommonDialog {
            val dialog = LiveEECommonDialog()
            val bundle = Bundle()
            bundle.putSerializable(COMMON_CHANNELS, commonChannels)
            bundle.putString(WINDOW_TITLE,windowTitle)
            dialog.arguments = bundle
            return dialog
        }
    }
}
