/*
 * Shows the room's watchRewardList in a RewardAdapter list, read once when the view is built; the
 * back and close icons both remove this fragment.
 */
package com.baijiayun.liveuibase.liveshow.reward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentRewardListBinding

/**
 * The user's rewards for watching the room.
 */
class RewardListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BjyBaseFragmentRewardListBinding.inflate(inflater, container, false)
        val adapter = RewardAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // The list is handed over once here and is not read again while the view lives.
        adapter.setDatas((requireActivity() as LiveRoomBaseActivity).liveRoom!!.watchRewardList)
        binding.backIv.setOnClickListener { close() }
        binding.closeIv.setOnClickListener { close() }
        return binding.root
    }

    /**
     * Removes this fragment from the manager that holds it; commit carries out the removal
     * asynchronously.
     */
    private fun close() = parentFragmentManager.beginTransaction().remove(this).commit()
}
