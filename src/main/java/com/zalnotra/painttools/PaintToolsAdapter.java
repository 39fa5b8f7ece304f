/*
 * Binds the paint tool icons in a list where one position is the current tool. Clicking an item
 * makes it current, reports the click to the adapter's listener, and redraws every row. The
 * current row shows either the tool's select drawable or, when the bean asks for a background
 * highlight, its default drawable on a highlighted background. Other rows show the default
 * drawable with no background.
 */
package com.zalnotra.painttools;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnotra.R;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.tools.RoundBitmapTransformation;

import java.util.List;

public class PaintToolsAdapter extends BaseRecyclerViewAdapter<PaintTypeBean> {

    /**
     * Starts at 1, so the second item is current until setCurrentPosition or a click changes it.
     */
    private int currentPosition = 1;
    private final RequestOptions options;
    private Context context;
    public PaintToolsAdapter(Context context, List<PaintTypeBean> list) {
        super(context, list, R.layout.tk_paint_tools_item);
        this.context = context;
        options = new RequestOptions()
                .placeholder(R.drawable.tk_course_pre_default)// 占位符
                .error(R.drawable.tk_course_pre_default)// 错误占位符图
                .transforms(new CenterCrop(), new RoundBitmapTransformation(4, 4));// 居中裁剪并设置圆角
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, PaintTypeBean bean, int position) {
        if (bean == null) {
            return;
        }
        // The holder is kept out of recycling, so each bound row keeps its own view.
        holder.setIsRecyclable(false);
        if (currentPosition == position) {
            if(bean.isBackGroundSelect){
                holder.getImageView(R.id.tk_image).setImageResource(bean.drawableDefault);
                holder.getImageView(R.id.tk_image).setBackground(context.getDrawable(R.drawable.tk_shape_3997f8_r4));
            }else{
                holder.getImageView(R.id.tk_image).setImageResource(bean.drawableSelect);
            }
        } else {
            holder.getImageView(R.id.tk_image).setImageResource(bean.drawableDefault);
            holder.getImageView(R.id.tk_image).setBackground(null);
        }

        // currentPosition is set before the listener runs, so the listener already sees the new
        // current item. notifyDataSetChanged then rebinds every row to move the highlight.
        holder.RootView.setOnClickListener(view -> {
            currentPosition = position;
            if (mListener != null) {
                mListener.onItemClick(PaintToolsAdapter.this, view, position);
            }
            notifyDataSetChanged();
        });
    }
}
