/*
 * Shows a list of group counts as text items and colors the checked ones. Tapping an item passes
 * its groupNums string to the subclass through itemClick. The adapter reads the list it was given,
 * so changes to isChecked show after the owner refreshes it.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.entity.GroupingNumsBean;

import java.util.List;

public abstract class GroupingNumsAdapter extends RecyclerView.Adapter<GroupingNumsAdapter.MyRecyclerHolder> {
    private Context mContext;
    private View view;
    private List<GroupingNumsBean> list;

    public GroupingNumsAdapter(Context mContext,List<GroupingNumsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(mContext).inflate(R.layout.grouping_nums_adapter, parent, false);
        return new MyRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecyclerHolder holder, int position) {
        // groupNums is a String, so setText shows it as text rather than looking it up as a
        // resource id.
        holder.tv_group_nums.setText(list.get(position).groupNums);
        // Both branches set a color, so a recycled view never keeps the color of its previous
        // item.
        if (list.get(position).isChecked){
            holder.tv_group_nums.setTextColor(mContext.getColor(R.color.color_3997f8));
        }else {
            holder.tv_group_nums.setTextColor(mContext.getColor(R.color.color_2C2E33));
        }
        holder.tv_group_nums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap, the bean at the bound position is read and its groupNums is handed on.
                itemClick(list.get(position).groupNums);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public abstract void itemClick(String groupNum);

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private final TextView tv_group_nums;

        public MyRecyclerHolder(View view) {
            super(view);
            tv_group_nums = (TextView) view.findViewById(R.id.tv_group_nums);
        }
    }
}
