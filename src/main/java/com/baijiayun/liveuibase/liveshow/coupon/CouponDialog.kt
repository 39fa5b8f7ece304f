/*
 * Shows one coupon, passed in through arguments by newInstance; its button dismisses the dialog
 * and then hands the coupon to onGain, while the close icon only dismisses.
 */
package com.baijiayun.liveuibase.liveshow.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.baijiayun.livecore.models.LPCouponModel
import com.baijiayun.liveuibase.databinding.BjyBaseCouponDialogBinding

/**
 * Offers one of the room's coupons; its button hands the coupon to onGain.
 */
class CouponDialog : DialogFragment() {
    /**
     * A plain property that is not kept in the arguments: after the fragment is recreated it is
     * null, and the button then only dismisses.
     */
    var onGain: ((LPCouponModel) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BjyBaseCouponDialogBinding.inflate(inflater, container, false)
        // The coupon is read from the arguments, so it survives recreation; requireArguments
        // throws if the dialog has no arguments, as when it is not made through newInstance.
        val coupon = requireArguments().getSerializable(COUPON) as LPCouponModel
        showCoupon(coupon, binding.limitDescTv, binding.contentTv, binding.titleTv, binding.descTv)
        binding.btn.setOnClickListener {
            dismiss()
            onGain?.invoke(coupon)
        }
        binding.closeIv.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        private const val COUPON = "coupon"

        @JvmStatic
        fun newInstance(coupon: LPCouponModel) = CouponDialog().apply { arguments = Bundle().apply { putSerializable(COUPON, coupon) } }
    }
}
