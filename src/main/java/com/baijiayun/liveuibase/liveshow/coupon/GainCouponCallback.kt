/*
 * Handles the result of a coupon claim: on success it shows a toast and calls the fragment's
 * fetchData to reload the list, and otherwise it maps the error type to a specific failure toast.
 */
package com.baijiayun.liveuibase.liveshow.coupon

import android.widget.Toast
import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livecore.models.LPCouponGainModel
import com.baijiayun.livecore.utils.LPJsonUtils

internal class GainCouponCallback(private val fragment: CouponListFragment) : (LPCouponGainModel) -> Unit {

    override fun invoke(data: LPCouponGainModel) {
        LPLogger.d("coupon", LPJsonUtils.toString(data))
        // Only a hasPrize of exactly 1 counts as success; any other value, such as 0, takes the
        // error branch and leaves the list as it is.
        if (data.hasPrize == 1) {
            ToastCompat.showToast(fragment.context, "领取成功", Toast.LENGTH_SHORT)
            fragment.fetchData()
        } else {
            // 6: already received, 7: receiving limit reached
            when (data.errorType) {
                6 -> {
                    ToastCompat.showToast(fragment.context, "请勿重复领取", Toast.LENGTH_SHORT)
                }
                7 -> {
                    ToastCompat.showToast(fragment.context, "领取上限", Toast.LENGTH_SHORT)
                }
                else -> {
                    ToastCompat.showToast(fragment.context, "领取失败", Toast.LENGTH_SHORT)
                }
            }
        }


    }

}
