/*
 * Shows a list of AlbumInfoModel entries in a dialog that covers the lower half of the screen in
 * portrait, or a right-hand column in landscape, with one row per entry. The nested AlbumAdapter
 * builds each row from the list and from currentIndex. The host sets currentIndex through
 * updateList, and a row tap also changes it. A tap on a row that is not selected and not expired
 * moves the highlight and reports the new position to the registered OnAlbumItemClickListener. The
 * dialog holds no other shared state, so the listener must be set before taps are expected.
 */
package com.baijiayun.videoplayer.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.ui.R

/**
 * The list is read straight from the constructor, so every bind and getItemCount sees the same
 * list instance.
 */
class VideoAlbumDialogFragment(
    private val list: List<AlbumInfoModel>,
    private val isVideoPlay: Boolean
) : BaseDialogFragment() {

    private var onAlbumItemClickListener: OnAlbumItemClickListener? = null

    /**
     * Created lazily on first use, so contextReference is only read once init or updateList
     * touches the adapter.
     */
    private val adapter: AlbumAdapter by lazy { AlbumAdapter(contextReference) }

    /**
     * Adapter position of the highlighted row; -1 matches no position, so no row is highlighted
     * until updateList or a tap sets it.
     */
    private var currentIndex = -1

    override fun getLayoutId(): Int = R.layout.bjy_layout_video_album_dialog

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        // The title text depends on isVideoPlay.
        title(getString(if (isVideoPlay) R.string.bjy_pb_menu else R.string.bjy_pb_video_list))
        setTitleTextColor(ContextCompat.getColor(contextReference, R.color.base_theme_window_main_text_color_dark))
        showCross()
        contentBackgroundColor(ContextCompat.getColor(contextReference, R.color.pb_window_color))

        contentView.apply {
            findViewById<RecyclerView>(R.id.album_recycler)!!.apply {
                layoutManager = LinearLayoutManager(contextReference, RecyclerView.VERTICAL, false)
                // The qualified reference is needed because inside this apply block a bare adapter
                // would mean the RecyclerView's own property.
                adapter = this@VideoAlbumDialogFragment.adapter
            }
        }
    }

    fun setOnAlbumItemClickListener(onAlbumItemClickListener: OnAlbumItemClickListener) {
        this.onAlbumItemClickListener = onAlbumItemClickListener
    }

    /**
     * Rebinds every row, because both the old and the new highlighted rows must be redrawn and the
     * old index is not kept here.
     */
    fun updateList(currentIndex: Int) {
        this.currentIndex = currentIndex
        adapter.notifyDataSetChanged()
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.apply {
            dimAmount = 0.5f
            flags = (flags or (WindowManager.LayoutParams.FLAG_DIM_BEHIND))
            if (hasWindowAnim()) {
                windowAnimations = com.baijiayun.livebase.R.style.LiveBaseDialogAnim
            }
            // Takes the longer screen side, so the result does not depend on orientation; for a
            // 1080x2340 screen it gives 2340 in both orientations.
            val screenHeight = maxOf(
                    DisplayUtils.getScreenHeightPixels(contextReference),
                    DisplayUtils.getScreenWidthPixels(contextReference)
            )
            // Portrait uses full width and half of the longer side in height (2340 gives 1170 px);
            // landscape uses full height and 40% of it in width (2340 gives 936 px).
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = screenHeight / 2
            } else {
                width = (screenHeight * 0.4f).toInt()
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Anchors the window at the bottom-right, so in landscape the dialog sits as a
            // right-hand panel.
            gravity = Gravity.END or Gravity.BOTTOM
        }
    }

    interface OnAlbumItemClickListener {
        fun onAlbumItemClick(position: Int)
    }

    inner class AlbumAdapter(private val context: Context) :
        RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
            return AlbumHolder(LayoutInflater.from(context).inflate(R.layout.bjy_item_video_album_recycler, parent, false))
        }

        override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
            // Rows map one-to-one to list indices, so getItemCount and this lookup must use the
            // same list.
            val model = list[position]
            holder.albumTv.text = model.name
            // Without a URL no load is started, so a recycled holder can still show the image from
            // its previous row.
            model.prefaceUrl?.let {
                Glide.with(context)
                    .load(it)
                    .into(holder.albumIv)
            }
            // A new matrix is applied on every bind, so a recycled view never keeps a darkened
            // filter from an expired row.
            val colorMatrix = ColorMatrix()
            // Expired entries have R, G and B scaled by 0.4 while alpha is kept; a red value of
            // 200 becomes 80.
            if (model.isExpired == 1) {
                val scale = 0.4f
                val darkenMatrix = floatArrayOf(
                    scale, 0f, 0f, 0f, 0f,
                    0f, scale, 0f, 0f, 0f,
                    0f, 0f, scale, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f
                )
                colorMatrix.set(darkenMatrix)
            } else {
                colorMatrix.reset()
            }
            val colorMatrixColorFilter = ColorMatrixColorFilter(colorMatrix)
            holder.albumIv.colorFilter = colorMatrixColorFilter
            // The highlight colour and the selected icon are both set in each branch, so a reused
            // holder is always reset.
            if (position == currentIndex) {
                holder.albumTv.setTextColor(ContextCompat.getColor(context, R.color.live_blue))
                holder.albumIconIv.visibility = View.VISIBLE
            } else {
                holder.albumTv.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.albumIconIv.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                // Tapping the row that is already selected does nothing.
                if (position != currentIndex) {
                    if (model.isExpired == 1) {
                        Toast.makeText(it.context, it.context.getString(R.string.bjy_pb_is_expired), Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    // The old index is saved before it is overwritten, so that both the old row
                    // and the new row get redrawn.
                    val index = currentIndex
                    // The holder's current adapter position is used rather than the bound
                    // position. For example, when currentIndex is 2 and the row at 5 is tapped,
                    // rows 2 and 5 are refreshed and the listener receives 5.
                    currentIndex = holder.absoluteAdapterPosition
                    notifyItemChanged(index)
                    notifyItemChanged(currentIndex)
                    onAlbumItemClickListener?.onAlbumItemClick(currentIndex)
                }
            }
        }

        override fun getItemCount(): Int = list.size

        /**
         * Looks up the three child views once per inflated row; each lookup throws if the item
         * layout lacks the id.
         */
        inner class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val albumIv: ImageView
            val albumTv: TextView
            val albumIconIv: ImageView

            init {
                albumIv = itemView.findViewById(R.id.album_item_iv)!!
                // The background gets 4 dp rounded corners.
                albumIv.background = DrawableBuilder().cornerRadius(4.dp).build()
                albumTv = itemView.findViewById(R.id.album_item_tv)!!
                albumIconIv = itemView.findViewById(R.id.album_selected_icon_iv)!!
            }
        }
    }
}
