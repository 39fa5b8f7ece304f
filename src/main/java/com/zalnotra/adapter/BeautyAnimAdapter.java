/*
 * Binds a list of BeautyAnimBean rows into a RecyclerView and highlights one selected row. Each
 * row shows either an image tile loaded with Glide or an icon-and-name tile. The owner switches
 * the mode with setBeauty and moves the highlight with setSelectPosition. Neither setter redraws
 * anything by itself. Clicks on the tile parts all go to the adapter itself as listener, and each
 * view's tag holds its row position.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zalnotra.R;
import com.zalnotra.entity.BeautyAnimBean;

import java.util.List;

public class BeautyAnimAdapter extends BaseRecyclerViewAdapter<BeautyAnimBean> {
    private int selectPosition = 0;
    private boolean isBeauty;

    public BeautyAnimAdapter(Context context, List<BeautyAnimBean> list) {
        super(context, list, R.layout.tk_layout_beauty_item);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, BeautyAnimBean bean, int position) {
        // The position is stored as a tag on each clickable part so that the single listener
        // passed as this can tell which row the tapped view belongs to.
        holder.getView(R.id.tk_rl_anim).setTag(position);
        holder.getView(R.id.tk_rl_beauty).setTag(position);
        holder.getView(R.id.tk_iv_download_beauty).setTag(position);
        holder.getView(R.id.tk_rl_beauty).setOnClickListener(this);
        holder.getView(R.id.tk_rl_anim).setOnClickListener(this);
        holder.getView(R.id.tk_iv_download_beauty).setOnClickListener(this);
        // The download icon shows only while the item is not yet downloaded.
        holder.getView(R.id.tk_iv_download_beauty).setVisibility(bean.isDownload()?View.GONE:View.VISIBLE);
        // In beauty mode, position 0 still uses the icon-and-name layout and every later row uses
        // the image layout. For example, with isBeauty true, position 2 gets the image tile and
        // position 0 gets the name tile.
        if (isBeauty && position > 0) {
            holder.getView(R.id.tk_rl_anim).setVisibility(View.VISIBLE);
            holder.getView(R.id.tk_rl_beauty).setVisibility(View.GONE);
            Glide.with(mContext).load(bean.getImgUrl()).into(holder.getImageView(R.id.tk_ic_anim_bg));
        } else {
            holder.getView(R.id.tk_rl_anim).setVisibility(View.GONE);
            holder.getView(R.id.tk_rl_beauty).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_beauty_name).setText(bean.getBeautyName());
            holder.getImageView(R.id.tk_beauty_ic).setImageResource(bean.getImgResDefault());
        }
        // Only one row is highlighted. selectPosition starts at 0, so the first row begins
        // selected.
        if (selectPosition == position) {
            holder.getTextView(R.id.tv_beauty_name).setTextColor(mContext.getResources().getColor(R.color.speaker_frame));
            holder.getImageView(R.id.tk_beauty_ic).setImageResource(bean.getImgResSelect());
            holder.getView(R.id.tk_rl_anim).setBackgroundResource(R.drawable.bg_beauty_select);
        } else {
            holder.getTextView(R.id.tv_beauty_name).setTextColor(mContext.getResources().getColor(R.color.white));
            // In the name layout the icon already holds the default image from the branch above,
            // so only the highlight background is undone here.
            holder.getView(R.id.tk_beauty_ic).setBackground(null);
            holder.getView(R.id.tk_rl_anim).setBackground(null);
        }
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    public void setBeauty(boolean beauty) {
        isBeauty = beauty;
    }
}
