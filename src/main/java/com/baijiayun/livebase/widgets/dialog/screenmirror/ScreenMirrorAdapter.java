/*
 * Lists LelinkServiceInfo receivers in a RecyclerView. Each row shows the receiver's name, a
 * divider, and a state icon that appears only on the selected row. setDatas, setData and
 * clearDatas change the list and keep selectedPosition on the same receiver. setStatus moves the
 * selection and sets the one status value that row shows. Row taps go to the ItemClickListener
 * with the receiver and position, but a tap does not change the selection; only setStatus does.
 */
package com.baijiayun.livebase.widgets.dialog.screenmirror;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.R;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class ScreenMirrorAdapter extends RecyclerView.Adapter<ScreenMirrorAdapter.ViewHolder> {
    private List<LelinkServiceInfo> serviceInfoList = new ArrayList<>();
    /**
     * Index of the row that shows the state icon, or -1 for none. The list-changing methods shift
     * or reset it so it stays on the same receiver.
     */
    private int selectedPosition = -1;
    /**
     * One status for the whole list, drawn only on the selected row. 1, 2 and 3 pick the
     * connecting, connect_ok and connect_error icons; any other value hides the icon.
     */
    private int status;
    private ItemClickListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_base_item_screen_mirror, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LelinkServiceInfo serviceInfo = serviceInfoList.get(position);
        holder.textView.setText(serviceInfo.getName());
        // Only the last row hides its divider. Both branches set visibility because a recycled
        // holder keeps the state of the row it showed before.
        if (position == serviceInfoList.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // Every branch sets both the icon's visibility and its animation, so a holder recycled
        // from the spinning row stops spinning when it shows another receiver.
        if (selectedPosition == position) {
            if (status == 1) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.bjy_base_ic_connecting);
            } else if (status == 2) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.bjy_base_ic_screen_mirror_connect_ok);
            } else if (status == 3) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.bjy_base_ic_screen_mirror_connect_error);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            if (status == 1) {
                startRotateTweenAnimation(holder.imageView);
            } else {
                stopRotateTweenAnimation(holder.imageView);
            }
        } else {
            stopRotateTweenAnimation(holder.imageView);
            holder.imageView.setVisibility(View.GONE);
        }
        // The listener gets the position this row had when it was last bound. setData and setDatas
        // rebind every row, so this position follows inserts.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(serviceInfo, position);
            }
        });
    }

    private void startRotateTweenAnimation(ImageView target) {
        // Clearing first keeps a rebind of the spinning row from stacking a second animation. The
        // icon turns once every 1000 ms about its own centre, at a steady rate, with no end.
        target.clearAnimation();
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setFillAfter(true);
        target.startAnimation(animation);
    }

    private void stopRotateTweenAnimation(ImageView target) {
        target.clearAnimation();
        // Also sets the view's rotation property back to 0.
        target.setRotation(0);
    }


    public void setDatas(List<LelinkServiceInfo> data) {
        LelinkServiceInfo selected = selectedPosition != -1 ? serviceInfoList.get(selectedPosition) : null;
        serviceInfoList.clear();
        // Copies the elements into this adapter's own list, so later changes to the caller's list
        // are not seen here. The status stays with the selected receiver, or goes if it is not listed.
        serviceInfoList.addAll(data);
        // Example: the old list [A, B, C] with 2 (C) selected and the new list [C, A] give
        // selectedPosition 0. A new list without C gives -1.
        selectedPosition = serviceInfoList.indexOf(selected);
        notifyDataSetChanged();
    }

    public void setData(LelinkServiceInfo info) {
        // Matches by equals, so a known receiver is not added twice. A new one goes to the top, and
        // the selected row moves down with its receiver.
        if (!serviceInfoList.contains(info)) {
            serviceInfoList.add(0, info);
            if (selectedPosition != -1)
                selectedPosition++;
        }
        notifyDataSetChanged();
    }

    /**
     * When the selection moves, the old row is refreshed too, so its icon hides and stops
     * spinning. Example: with row 1 selected, setStatus(receiver at row 3, 2) refreshes rows 3 and
     * 1 and leaves selectedPosition at 3.
     */
    public void setStatus(LelinkServiceInfo info, int status) {
        int position = serviceInfoList.indexOf(info);
        if (selectedPosition != position) {
            this.status = status;
            notifyItemChanged(position);
            if (selectedPosition != -1)
                notifyItemChanged(selectedPosition);
            selectedPosition = position;
        } else {
            this.status = status;
            notifyItemChanged(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return serviceInfoList.size();
    }

    /**
     * status keeps its last value but shows on no row until setStatus selects one again.
     */
    public void clearDatas() {
        serviceInfoList.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
            imageView = itemView.findViewById(R.id.iv);
            view = itemView.findViewById(R.id.div);
        }
    }

    public interface ItemClickListener {
        void onItemClick(LelinkServiceInfo info, int position);
    }
}
