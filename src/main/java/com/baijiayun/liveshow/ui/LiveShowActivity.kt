package com.baijiayun.liveshow.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveshow.ui.databinding.BjyShowActivityLiveShowBinding
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyShowLayoutActiveBinding
import com.baijiayun.liveuibase.liveshow.coupon.CouponDialog
import com.baijiayun.liveuibase.liveshow.coupon.CouponListFragment
import com.baijiayun.liveuibase.liveshow.reward.RewardListFragment
import com.baijiayun.liveuibase.liveshow.reward.RewardTaskListFragment
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment

/**
 * The room of the sell (live show) template: once in the room, the goods being explained show in
 * the active banner, whose buy button opens the shop; the coupon icon offers a coupon still to gain,
 * and the reward icon shows what watching earns.
 */
class LiveShowActivity : LiveRoomBaseActivity() {
    private lateinit var binding: BjyShowActivityLiveShowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BjyShowActivityLiveShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onRoomEntered(room: LiveRoom) {
        super.onRoomEntered(room)
        binding.couponIv.setOnClickListener { showCouponDialog(room) }
        binding.rewardIv.setOnClickListener {
            show(binding.rewardTaskContainer, RewardTaskListFragment()).onShowRewards =
                { show(binding.rewardListContainer, RewardListFragment()) }
        }
        val goods = room.goodsList.firstOrNull { it.explaining } ?: return
        val active = BjyShowLayoutActiveBinding.inflate(layoutInflater, binding.activeContainer, true)
        active.nameTv.text = goods.name
        active.contentTv.text = "¥" + goods.price
        active.tipTv.setText(R.string.bjy_show_explaining)
        active.buyTv.setOnClickListener { show(binding.shopContainer, ShopFragment()) }
    }

    /** Offers the first coupon still to gain, which is then gained in the coupon list; or shows the list. */
    private fun showCouponDialog(room: LiveRoom) {
        val coupon = room.couponList.firstOrNull { !it.gained }
            ?: return run { show(binding.couponListContainer, CouponListFragment()) }
        val dialog = CouponDialog.newInstance(coupon)
        dialog.onGain = { show(binding.couponListContainer, CouponListFragment()).gainCoupon(it) }
        dialog.show(supportFragmentManager, "coupon")
    }

    private fun <T : Fragment> show(container: FrameLayout, fragment: T): T {
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commitNow()
        return fragment
    }
}
