/*
 * Lists the room's watch reward tasks; each row shows the watching time needed, whether the task
 * is done and what it pays. The task list is read once from the room in onCreateView and handed to
 * TaskAdapter, which keeps it. A tap on the title's note calls onShowRewards.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.models.roomresponse.LPWatchRewardModel
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentRewardTaskListBinding
import com.baijiayun.liveuibase.databinding.BjyBaseItemRewardTaskBinding

/**
 * What watching the room earns; its title's note hands on to onShowRewards, the user's rewards.
 */
class RewardTaskListFragment : Fragment() {
    /**
     * Set by the code that adds this fragment; while it is null, a tap on the title note has no
     * effect.
     */
    var onShowRewards: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BjyBaseFragmentRewardTaskListBinding.inflate(inflater, container, false)
        val tasks = (requireActivity() as LiveRoomBaseActivity).liveRoom!!.watchRewardList
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = TaskAdapter(tasks)
        binding.titleDescTv.setOnClickListener { onShowRewards?.invoke() }
        binding.closeIv.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }
        return binding.root
    }

    private class TaskAdapter(private val tasks: List<LPWatchRewardModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = tasks.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(BjyBaseItemRewardTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val task = tasks[position]
            val item = BjyBaseItemRewardTaskBinding.bind(holder.itemView)
            // viewDuration is divided by 60 to show minutes, so 1800 gives 30.
            item.watchRewardConditionTv.text = "观看满${task.viewDuration / 60}分钟"
            // Only issueStatus 0 counts as not done; any other value shows as done.
            item.watchRewardConditionDescTv.text = if (task.issueStatus == 0) "未完成" else "已完成"
            item.watchRewardTypeTv.text = if (task.giftType == 1) "优惠券" else "积分"
            // A coupon reward shows the coupon's title, or no text when couponInfo is null; any
            // giftType but 1 shows points, so point 20 gives "+20".
            item.watchRewardTv.text = if (task.giftType == 1) task.couponInfo?.couponTitle else "+${task.point}"
        }
    }
}
