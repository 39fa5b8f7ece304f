/*
 * Presents quick-reply items as a collapsible tree through a BaseAdapter. Root items come from
 * setData. The visible list is flattened into rows by walking the roots and, for each expanded
 * category, recursively walking the children cached in RoomOperation. handleItemClick toggles a
 * category or passes a script's content to the listener. If an expanded category's children are
 * not cached, a fetch runs through RoomOperation, and the category opens once the callback finds
 * the cache loaded. Each change to expansion state rebuilds rows and notifies.
 */
package com.zalnotra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.entity.FastReplyItem;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.tools.ScreenScale;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 快捷回复列表 Adapter（树形，展开/收起）
 */
public class FastReplyAdapter extends BaseAdapter {

    /**
     * Receives the content of a tapped script row, and category rows never reach it.
     */
    public interface OnScriptChosenListener {
        void onScriptChosen(String content);
    }

    private final Context mContext;
    private final List<FastReplyItem> rootItems = new ArrayList<>();
    /**
     * Holds the flattened visible rows in display order. The positions given to getView and
     * handleItemClick index this list.
     */
    private final List<Row> rows = new ArrayList<>();
    /**
     * Holds the theme ids of categories shown as open. Children are listed only when RoomOperation
     * returns a cached list for the id.
     */
    private final Set<String> expandedCategoryIds = new HashSet<>();
    /**
     * Holds the theme ids with a fetch in flight, so repeated taps during loading start no second
     * request.
     */
    private final Set<String> loadingThemeIds = new HashSet<>();
    private OnScriptChosenListener onScriptChosenListener;

    private static class Row {
        final FastReplyItem item;
        /**
         * isRoot is false for every child row at any depth. It drives the extra indent of
         * non-category rows.
         */
        final boolean isRoot;

        Row(FastReplyItem item, boolean isRoot) {
            this.item = item;
            this.isRoot = isRoot;
        }
    }

    public FastReplyAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnScriptChosenListener(OnScriptChosenListener listener) {
        this.onScriptChosenListener = listener;
    }

    /**
     * 设置根数据，重建可见行
     */
    public void setData(List<FastReplyItem> newData) {
        rootItems.clear();
        if (newData != null) {
            rootItems.addAll(newData);
        }
        // New data resets expansion and pending loads. A fetch already started will still open its
        // category when its callback runs, if the cache is loaded by then.
        expandedCategoryIds.clear();
        loadingThemeIds.clear();
        rebuildRows();
        notifyDataSetChanged();
    }

    private void rebuildRows() {
        rows.clear();
        for (FastReplyItem root : rootItems) {
            appendItemWithExpansionRecursive(root, true);
        }
    }

    private void appendItemWithExpansionRecursive(FastReplyItem item, boolean isRoot) {
        rows.add(new Row(item, isRoot));
        // Only an expanded category descends, and its children are appended right after it, each
        // recursing the same way. For example, if root A is open with children B (a closed
        // category) and c, the rows are A, B, c.
        if (!item.isCategory() || !expandedCategoryIds.contains(item.getThemeid())) {
            return;
        }
        List<FastReplyItem> children = RoomOperation.getInstance().getFastReplyChildCached(item.getThemeid());
        if (children != null) {
            for (FastReplyItem child : children) {
                appendItemWithExpansionRecursive(child, false);
            }
        }
    }

    /**
     * 点击行：分类行展开/收起，话术行回调所选内容
     */
    public void handleItemClick(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= rows.size()) {
            return;
        }
        FastReplyItem item = rows.get(position).item;
        if (item.isCategory()) {
            toggleCategory(item);
        } else if (onScriptChosenListener != null) {
            onScriptChosenListener.onScriptChosen(item.getContent());
        }
    }

    private void toggleCategory(final FastReplyItem item) {
        final String tid = item.getThemeid();
        // getFastReplyMsg needs an Activity. With any other Context, or a null theme id, category
        // taps do nothing.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        if (activity == null || tid == null) {
            return;
        }
        if (expandedCategoryIds.contains(tid)) {
            expandedCategoryIds.remove(tid);
            rebuildRows();
            notifyDataSetChanged();
            return;
        }
        // Cached children expand at once, without a request.
        if (RoomOperation.getInstance().isFastReplyChildCacheLoaded(tid)) {
            expandedCategoryIds.add(tid);
            rebuildRows();
            notifyDataSetChanged();
            return;
        }
        if (loadingThemeIds.contains(tid)) {
            return;
        }
        loadingThemeIds.add(tid);
        int typeId;
        // The request takes a numeric type id, so a non-numeric theme id clears its loading mark
        // and stops. For example, "12" becomes 12, while "a1" sends no request.
        try {
            typeId = Integer.parseInt(tid);
        } catch (NumberFormatException e) {
            loadingThemeIds.remove(tid);
            e.printStackTrace();
            return;
        }
        // The callback opens the category only if the cache now holds this theme. Otherwise the
        // category stays closed and can be tapped again, since the loading mark is gone.
        RoomOperation.getInstance().getFastReplyMsg(activity, typeId, new Runnable() {
            @Override
            public void run() {
                loadingThemeIds.remove(tid);
                if (!RoomOperation.getInstance().isFastReplyChildCacheLoaded(tid)) {
                    return;
                }
                expandedCategoryIds.add(tid);
                rebuildRows();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position).item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever rows are rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = rows.get(position);
        FastReplyItem item = row.item;
        ViewHolder holder;
        // A recycled view is reused only if its tag is this holder type. ScreenScale scaling runs
        // just once, at inflation.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tk_item_fast_reply_category, parent, false);
            holder = new ViewHolder();
            holder.ivArrow = convertView.findViewById(R.id.tk_iv_reply_arrow);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_reply_content);
            ScreenScale.scaleView(convertView, "FastReplyAdapter");
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContent.setText(item.getContent());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.tvContent.getLayoutParams();
        if (item.isCategory()) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            boolean expanded = expandedCategoryIds.contains(item.getThemeid());
            holder.ivArrow.setImageResource(expanded
                    ? R.drawable.tk_ic_arrow_down_reply
                    : R.drawable.tk_ic_arrow_right_reply);
            // Categories get a start margin of 3 scaled by the width scale, and nested scripts add
            // 20 more. For example, with a width scale of 2, a category gets 6 px and a nested
            // script gets 40 + 6 = 46 px.
            lp.setMarginStart((int) (3f * ScreenScale.getWidthScale(mContext)));
        } else {
            holder.ivArrow.setVisibility(View.INVISIBLE);
            int indent = row.isRoot ? 0 : (int) (20f * ScreenScale.getWidthScale(mContext));
            lp.setMarginStart(indent + (int) (3f * ScreenScale.getWidthScale(mContext)));
        }
        holder.tvContent.setLayoutParams(lp);
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivArrow;
        TextView tvContent;
    }
}
