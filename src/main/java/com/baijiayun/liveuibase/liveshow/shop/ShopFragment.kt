/*
 * Lists the room's goods with name and price, and shows an empty state with a refresh button when
 * there are none. fetchGoods reads goodsList into goods, sets the three empty-state views together
 * and redraws GoodsAdapter, which reads goods directly. It runs when the view is built and on each
 * refresh tap. The coupon icon puts a CouponListFragment into this fragment's own container
 * through childFragmentManager, so that list lives and goes with this fragment.
 */
package com.baijiayun.liveuibase.liveshow.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livecore.models.LPGoodsModel
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity
import com.baijiayun.liveuibase.databinding.BjyShowFragmentShopBinding
import com.baijiayun.liveuibase.liveshow.coupon.CouponListFragment

/**
 * The goods on sale in the room; its coupon button opens the room's coupons in its place.
 */
class ShopFragment : Fragment() {
    private var goods: List<LPGoodsModel> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BjyShowFragmentShopBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = GoodsAdapter()
        // The binding is passed in rather than kept in a field; each lambda holds the binding of
        // this view.
        binding.liveShowProductEmptyRefresh.setOnClickListener { fetchGoods(binding) }
        binding.iconCouponTv.setOnClickListener {
            // replace leaves one fragment in the container, so a second tap swaps in a fresh
            // coupon list.
            childFragmentManager.beginTransaction().replace(binding.fragmentReplaceContainer.id, CouponListFragment()).commit()
        }
        binding.ivClose.setOnClickListener { parentFragmentManager.beginTransaction().remove(this).commit() }
        fetchGoods(binding)
        return binding.root
    }

    private fun fetchGoods(binding: BjyShowFragmentShopBinding) {
        goods = (requireActivity() as LiveRoomBaseActivity).liveRoom!!.goodsList
        // The three empty-state views share one visibility: shown when the list is empty, gone
        // otherwise, so the refresh button hides once goods arrive.
        val empty = if (goods.isEmpty()) View.VISIBLE else View.GONE
        binding.liveShowProductEmptyIcon.visibility = empty
        binding.liveShowProductEmptyDesc.visibility = empty
        binding.liveShowProductEmptyRefresh.visibility = empty
        binding.recyclerView.adapter!!.notifyDataSetChanged()
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = goods.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(android.R.id.text1)!!.text = goods[position].name
            // The price is put after ¥ as it stands, so a price of 9.9 shows as "¥9.9".
            holder.itemView.findViewById<TextView>(android.R.id.text2)!!.text = "¥" + goods[position].price
        }
    }
}
