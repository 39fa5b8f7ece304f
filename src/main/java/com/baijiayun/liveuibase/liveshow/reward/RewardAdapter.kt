/*
 * Binds a list of watch-time rewards into RecyclerView rows, each showing what was won, how it was
 * earned, when, and its issue status. setDatas swaps in a new list and refreshes every row;
 * onBindViewHolder picks the content text by gift type and coupon type, then paints the content
 * and status text with a horizontal gradient sized to the text. ViewHolder looks up the row views
 * once and gives them fixed rounded backgrounds.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.formatString

import java.text.DecimalFormat

class RewardAdapter : RecyclerView.Adapter<RewardAdapter.ViewHolder>() {
    /**
     * Starts empty, so getItemCount returns 0 until setDatas is called.
     */
    private var list: List<LPWatchRewardModel> = mutableListOf()
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bjy_base_item_reward, parent, false))
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val watchReward = list[position]
        // A giftType of 1 is shown as a coupon, by the word alone when its coupon info is missing.
        // Every other value is shown as points.
        if (watchReward.giftType == 1) {
            if (watchReward.couponInfo != null) {
                when (watchReward.couponInfo.type) {
                    LPConstants.CouponType.VERIFICATION, LPConstants.CouponType.REDEEM -> {
                        holder.rewardContentTv.text = "优惠券：" + watchReward.couponInfo.couponTitle
                    }
                    LPConstants.CouponType.FULFIL_REDUCE -> {
                        // Money is scaled by 0.01 before formatting, so a money of 1500 shows as
                        // 15.00, while the minimum charge goes through formatString without that
                        // scaling.
                        val decimalFormat = DecimalFormat("0.00")
                        holder.rewardContentTv.text =
                            "优惠券：满" + formatString(watchReward.couponInfo.miniChargeMoney) + "元减" +
                                    decimalFormat.format((watchReward.couponInfo.money * 0.01f)) + "元"
                    }
                    LPConstants.CouponType.IMMEDIATELY_REDUCE -> {
                        val decimalFormat = DecimalFormat("0.00")
                        holder.rewardContentTv.text =
                            "优惠券：减" + decimalFormat.format((watchReward.couponInfo.money * 0.01f)) + "元"
                    }
                    else -> {
                        val decimalFormat = DecimalFormat("0.00")
                        // The discount is shown as given with two decimals, so a discount of 8
                        // becomes 8.00折.
                        holder.rewardContentTv.text =
                            "优惠券：" + decimalFormat.format(watchReward.couponInfo.discount.toFloat()) + "折"
                    }
                }
            } else {
                holder.rewardContentTv.text = "优惠券"
            }

        } else {
            holder.rewardContentTv.text = "+${watchReward.point} 积分"
        }
        // Integer division truncates, so a viewDuration of 150 gives 2, not 2.5.
        holder.rewardWayTv.text = "获得方式：观看时长 ≥ ${watchReward.viewDuration / 60}分钟"
        holder.rewardTimeTv.text = "获得时间：" + watchReward.createTime
        // 0 reads as not issued, 1 as issuing, and every other value, including negatives, reads
        // as issued.
        holder.rewardStatusTv.text = when (watchReward.issueStatus) {
            0 -> "未发放"
            1 -> "发放中"
            else -> "已发放"
        }
        // The gradient spans the measured width of the text just set, so it must follow the text
        // assignments; a recycled holder gets a new shader on each bind, and CLAMP keeps the end
        // colour past that width.
        holder.rewardContentTv.paint.shader = LinearGradient(
            0f, 0f, holder.rewardContentTv.paint.measureText(holder.rewardContentTv.text.toString()), 0f,
            Color.parseColor("#E6FFDA2D"), Color.parseColor("#FFFF4300"), Shader.TileMode.CLAMP
        )
        holder.rewardStatusTv.paint.shader = LinearGradient(
            0f, 0f, holder.rewardStatusTv.paint.measureText(holder.rewardStatusTv.text.toString()), 0f,
            Color.parseColor("#E6FFDA2D"), Color.parseColor("#FFFF4300"), Shader.TileMode.CLAMP
        )

    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws all rows since no
     * diff is computed.
     */
    fun setDatas(list: List<LPWatchRewardModel>) {
        this.list = list
        notifyDataSetChanged()
    }

    interface OnItemClickListener {

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is forced non-null, so inflating a layout missing any of these ids throws
         * when the holder is created.
         */
        var container: View = itemView.findViewById<View>(R.id.container)!!
        var rewardContentTv: TextView = itemView.findViewById<TextView>(R.id.reward_content_tv)!!
        var rewardWayTv: TextView = itemView.findViewById<TextView>(R.id.reward_way_tv)!!
        var rewardTimeTv: TextView = itemView.findViewById<TextView>(R.id.reward_time_tv)!!
        var rewardStatusTv: TextView = itemView.findViewById<TextView>(R.id.reward_status_tv)!!

        /**
         * The backgrounds are built once per holder rather than on each bind, since they do not
         * depend on the item.
         */
        init {
            container.background = DrawableBuilder()
                .solidColor(Color.parseColor("#1A9FA8B5"))
                .cornerRadius(getDp(8))
                .build()
            rewardStatusTv.background = DrawableBuilder()
                .solidColor(Color.parseColor("#1AFF4300"))
                .topLeftRadius(getDp(8))
                .bottomRightRadius(getDp(8))
                .build()
        }
    }
}
