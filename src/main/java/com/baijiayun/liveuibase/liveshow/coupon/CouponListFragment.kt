/*
 * Lists the room's coupons in two tabs, those not yet claimed and those claimed, and lets the user
 * claim one from its row. onCreateView builds the list and the tab clicks; each tab click sets
 * showGained and calls fetchData. fetchData reads the room's couponList, keeps the coupons whose
 * gained flag equals showGained, marks the selected tab and redraws the list. CouponAdapter reads
 * coupons directly, so its row count and row types follow the latest fetchData. The top-level
 * showCoupon fills the texts of one row and serves both row layouts.
 */
package com.baijiayun.liveuibase.liveshow.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPCouponModel
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentCouponListBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemCoupon1Binding
import com.baijiayun.liveuibase.databinding.BjyBaseItemCouponBinding
import com.baijiayun.liveuibase.utils.formatString
import java.text.DecimalFormat

/**
 * The room's coupons, those still to gain or those gained; a coupon is gained by its button.
 */
class CouponListFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView; fetchData returns at once while it is null,
     * so a call after the view is gone does nothing.
     */
    private var binding: BjyBaseFragmentCouponListBinding? = null
    /**
     * False shows the coupons not yet claimed, true those claimed; a coupon is listed only when
     * its gained flag equals this.
     */
    private var showGained = false
    private var coupons: List<LPCouponModel> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BjyBaseFragmentCouponListBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = CouponAdapter()
        // The flag is set before fetchData, so the filter and the tab selection both use the new
        // tab.
        binding.waitGainTv.setOnClickListener { showGained = false; fetchData() }
        binding.hasGainedTv.setOnClickListener { showGained = true; fetchData() }
        binding.closeIv.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }
        fetchData()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Asks the room for its coupons again and shows those of the chosen tab. */
    fun fetchData() {
        val binding = binding ?: return
        // Takes the room from the hosting activity, which must be a LiveRoomBaseActivity with a
        // non-null liveRoom, or this throws.
        coupons = (requireActivity() as LiveRoomBaseActivity).liveRoom!!.couponList.filter { it.gained == showGained }
        binding.waitGainTv.isSelected = !showGained
        binding.hasGainedTv.isSelected = showGained
        // The whole list is redrawn, since the filtered list can change in both size and content.
        binding.recyclerView.adapter!!.notifyDataSetChanged()
    }

    /** Claims the coupon; GainCouponCallback tells the outcome and refreshes the list. */
    fun gainCoupon(coupon: LPCouponModel) {
        (requireActivity() as LiveRoomBaseActivity).liveRoom!!.requestGainCoupon(coupon.couponId, GainCouponCallback(this))
    }

    private inner class CouponAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = coupons.size

        /**
         * Type 1 is a claimed coupon and 0 an unclaimed one; onCreateViewHolder and
         * onBindViewHolder both choose the layout from the gained flag, so a holder is bound with
         * the layout it was inflated from.
         */
        override fun getItemViewType(position: Int) = if (coupons[position].gained) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = if (viewType == 1) BjyBaseItemCoupon1Binding.inflate(inflater, parent, false).root
            else BjyBaseItemCouponBinding.inflate(inflater, parent, false).root
            // The holder keeps no binding; onBindViewHolder binds the item view again on each
            // call.
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val coupon = coupons[position]
            if (coupon.gained) {
                val item = BjyBaseItemCoupon1Binding.bind(holder.itemView)
                showCoupon(coupon, item.couponTypePreTv, item.couponTypeTv, item.couponContentTv, item.couponConditionTv)
                item.couponBtn.text = "已领取"
            } else {
                val item = BjyBaseItemCouponBinding.bind(holder.itemView)
                showCoupon(coupon, item.couponTypePreTv, item.couponTypeTv, item.couponContentTv, item.couponConditionTv)
                item.couponBtn.text = "领取"
                // Only unclaimed rows get a click listener; the button in the claimed layout gets
                // none.
                item.couponBtn.setOnClickListener { gainCoupon(coupon) }
            }
        }
    }
}

/** Shows a coupon's amount with its unit before it, its title and its condition. */
internal fun showCoupon(coupon: LPCouponModel, preTv: android.widget.TextView, amountTv: android.widget.TextView,
                        titleTv: android.widget.TextView, conditionTv: android.widget.TextView) {
    // Both reduce types show a ¥ amount, with money multiplied by 0.01, so money 1550 gives
    // "15.50". Verification and redeem coupons show no amount. Every other type shows its discount
    // with two decimals and the 折 sign, so 8.5 gives "8.50折".
    val reduce = coupon.type == LPConstants.CouponType.FULFIL_REDUCE || coupon.type == LPConstants.CouponType.IMMEDIATELY_REDUCE
    preTv.text = if (reduce) "¥" else ""
    amountTv.text = when {
        reduce -> DecimalFormat("0.00").format(coupon.money * 0.01f)
        coupon.type == LPConstants.CouponType.VERIFICATION || coupon.type == LPConstants.CouponType.REDEEM -> ""
        else -> DecimalFormat("0.00").format(coupon.discount) + "折"
    }
    titleTv.text = coupon.couponTitle
    // Only the fulfil-reduce type shows a minimum charge, formatted by formatString, so 100.0
    // gives "满100元可用"; every other type shows the no-threshold text.
    conditionTv.text = if (coupon.type == LPConstants.CouponType.FULFIL_REDUCE) "满${formatString(coupon.miniChargeMoney)}元可用" else "无门槛"
}
