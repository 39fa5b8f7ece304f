/*
 * Formats each report-problem row with fixed dp padding, text height and margin, then shows the
 * item as selected only when its check flag is set. The highlight and the select icon are
 * recomputed from the data on every bind.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnotra.R;
import com.zalnotra.entity.ReportProblemBean;
import com.zalnotra.tools.KeyBoardUtil;

import java.util.List;

public class ReportStudentsAdapter extends BaseRecyclerViewAdapter<ReportProblemBean> {
    public ReportStudentsAdapter(Context context, List<ReportProblemBean> list, int onBindViewResId) {
        super(context, list, onBindViewResId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder h, ReportProblemBean data, int position) {
        h.itemView.setPadding(KeyBoardUtil.dp2px(mContext, 19), 0, KeyBoardUtil.dp2px(mContext, 19), 0);
        LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) h.getTextView(R.id.tv_content).getLayoutParams();
        l.height = KeyBoardUtil.dp2px(mContext, 38);
        l.leftMargin = KeyBoardUtil.dp2px(mContext, 4);
        h.getTextView(R.id.tv_content).setLayoutParams(l);
        h.getTextView(R.id.tv_content).setGravity(Gravity.CENTER_VERTICAL);
        // Both the background and the icon visibility are set on every bind. A recycled row that
        // showed a checked item is therefore reset when it is rebound to an unchecked one.
        h.itemView.setBackgroundResource(data.isCheck() ? R.color.tk_report_stu : R.color.white);
        h.getTextView(R.id.tv_content).setText(data.getTitle());
        h.getImageView(R.id.iv_select).setImageResource(R.drawable.tk_report_stu_select);
        h.getImageView(R.id.iv_select).setVisibility(data.isCheck() ? View.VISIBLE : View.INVISIBLE);
    }
}
