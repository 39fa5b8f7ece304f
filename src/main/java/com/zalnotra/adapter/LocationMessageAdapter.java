/*
 * Binds LocationMessageBean.DataBean entries as rows showing each entry's name, with a check icon
 * on checked entries. Tapping a row hands the entry's abbreviation and position to the listener
 * set through setOnClickListener. The click path calls that listener directly, so it has to be set
 * before any tap. Row views are looked up on every bind.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talmeno.bean.LocationMessageBean;
import com.zalnotra.R;

import java.util.List;

public class LocationMessageAdapter extends BaseRecyclerViewAdapter<LocationMessageBean.DataBean> {

    private TextView translation_language_item_tv;
    private ConstraintLayout translation_language_item_cl;
    private ImageView translation_language_item_iv;
    private List<LocationMessageBean.DataBean> data;
    private Context context;


    public LocationMessageAdapter(Context context, List<LocationMessageBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
        this.data = data;
        this.context = context;

    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, LocationMessageBean.DataBean bean, int position) {
        // The fields hold the views of the row bound most recently, since they are overwritten on
        // each bind.
        translation_language_item_tv = (TextView) holder.itemView.findViewById(R.id.translation_language_item_tv);
        translation_language_item_cl = (ConstraintLayout) holder.itemView.findViewById(R.id.translation_language_item_cl);
        translation_language_item_iv = (ImageView) holder.itemView.findViewById(R.id.translation_language_item_iv);

        translation_language_item_tv.setText(bean.getName());
        // Unchecked rows remove the icon from layout with GONE rather than INVISIBLE.
        translation_language_item_iv.setVisibility(bean.isChecked()? View.VISIBLE:View.GONE);

        translation_language_item_cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The abbreviation is passed as the language argument, together with the bound
                // position.
                onClickListener.SelectedLocation(bean.getAbbreviation(),position);
            }
        });

    }


    /**
     * Implemented by the host to receive the chosen abbreviation and its row index.
     */
    public interface onClickListener{
         void SelectedLocation(String language,int i);
    }

    private onClickListener onClickListener;

    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
