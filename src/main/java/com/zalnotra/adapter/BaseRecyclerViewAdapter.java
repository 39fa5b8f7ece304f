/*
 * Keeps a list of items and inflates one row layout for each, leaving subclasses to fill each row
 * in onBindData. RecyclerView calls onCreateViewHolder to make a holder from the layout, then
 * onBindViewHolder to pass it the item at that position. Row clicks come back through the adapter
 * itself: a subclass sets the adapter as a view's click listener and tags the view with its
 * Integer position. onClick then forwards the click to the listener set by setOnItemClickListener.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of items, each bound into the given item layout by onBindData. A view given this adapter as
 * its click listener and its position as its tag reports the click to the item click listener.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.RecyclerViewHolder> implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerViewAdapter adapter, View v, int position);
    }

    /**
     * Subclasses use this to inflate rows and to reach resources in onBindData.
     */
    protected Context mContext;
    /**
     * May be null; getItemCount then reports 0 rows, so onBindViewHolder is never reached.
     */
    protected List<T> mData;
    protected OnItemClickListener mListener;
    private final int itemLayoutId;

    public BaseRecyclerViewAdapter(Context context, List<T> data, int itemLayoutId) {
        this.mContext = context;
        this.mData = data;
        this.itemLayoutId = itemLayoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    protected abstract void onBindData(RecyclerViewHolder holder, T bean, int position);

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // since RecyclerView attaches rows itself.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onBindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onClick(View v) {
        // Views whose tag is missing or not an Integer, and any click while no listener is set,
        // are ignored.
        if (mListener != null && v.getTag() instanceof Integer) {
            mListener.onItemClick(this, v, (Integer) v.getTag());
        }
    }

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Always the same view as itemView.
         */
        public View RootView;
        /**
         * Caches findViewById results by id, so each row looks a view up once.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            RootView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                // An id not found caches null, which reads as a miss, so the lookup repeats on
                // later calls.
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // Unchecked: asking for the wrong view type throws ClassCastException where the caller
            // assigns the result.
            return (V) view;
        }

        public TextView getTextView(int id) {
            return getView(id);
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }
    }
}
