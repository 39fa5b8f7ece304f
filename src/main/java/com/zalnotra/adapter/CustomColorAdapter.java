/*
 * Shows the shared custom paint colors in PaintToolsResourceData.customColorList as swatches,
 * capped at twenty. Each swatch tints its background GradientDrawable with the item's color and
 * shows a ring view when the item is checked. Taps reach the subclass through onClickItem with the
 * position. The static list is read on every bind, so edits there appear once the adapter is
 * refreshed.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnotra.R;
import com.zalnotra.painttools.PaintToolsResourceData;
import com.zalnotra.tools.Tools;

public abstract class CustomColorAdapter extends RecyclerView.Adapter<CustomColorAdapter.MyRecyclerHolder> {
    private Context mContext;
    private View view;

    public CustomColorAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Pads and phones inflate separate item layouts.
        if (Tools.isPad(mContext)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.custom_color_adapter, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.custom_color_adapter_phone, parent, false);
        }
        return new MyRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRecyclerHolder holder, int position) {
        // The cast requires the swatch background in both layouts to be a GradientDrawable.
        // setColor changes that drawable in place.
        GradientDrawable mGrad = (GradientDrawable) holder.viewCustomColor.getBackground();
        mGrad.setColor(PaintToolsResourceData.customColorList.get(position).getColor());
        holder.viewCustomColor.setBackgroundDrawable(mGrad);

        holder.viewCustomColorBg.setVisibility(PaintToolsResourceData.customColorList.get(position).isCheck() ? View.VISIBLE : View.INVISIBLE);

        holder.viewCustomColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only the first twenty colors show. With 25 in the list, positions 0 to 19 bind and the
        // rest are never shown.
        if (PaintToolsResourceData.customColorList.size() > 20) {
            return 20;
        }
        return PaintToolsResourceData.customColorList.size();
    }

    /**
     * Receives the adapter position of the tapped swatch, and the subclass decides what checking
     * it means.
     */
    public abstract void onClickItem(int position);

    public class MyRecyclerHolder extends RecyclerView.ViewHolder {
        private final View viewCustomColor;
        private final View viewCustomColorBg;

        public MyRecyclerHolder(View view) {
            super(view);
            viewCustomColor = view.findViewById(R.id.view_custom_color);
            viewCustomColorBg = view.findViewById(R.id.view_custom_color_bg);
        }
    }
}
