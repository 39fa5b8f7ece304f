/*
 * Displays gift images from a list of URLs. The constructor wraps each URL in a Picture. getView
 * reuses recycled rows through a ViewHolder kept in the view tag, and loads the URL with Glide
 * only while the activity is alive.
 */
package com.zalnotra.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnotra.R;

import java.util.ArrayList;
import java.util.List;

public class SendGiftAdapter extends BaseAdapter {

    class Picture {
        private String imageUrl;

        public Picture(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;
    }

    private List<Picture> pictures = new ArrayList<>();
    private Activity activity;

    public SendGiftAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        // The images list must be non-null. Its entries are copied, so later changes to it are not
        // seen.
        for (int i = 0; i < images.size(); i++) {
            pictures.add(new Picture(images.get(i)));
        }
    }

    @Override
    public int getCount() {
        if (pictures != null) {
            return pictures.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return pictures.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Only the image view is looked up, so the holder's title stays null.
            convertView = LayoutInflater.from(activity).inflate(R.layout.tk_layout_send_gift_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_send_gift_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picture picture = pictures.get(position);

        // Glide refuses a destroyed activity, so no load is started then. A recycled row keeps its
        // previous image in that case.
        if (this.activity != null && !this.activity.isDestroyed()) {
            Glide.with(activity).asDrawable().load(picture.getImageUrl()).into(holder.image);
        }

        return convertView;
    }
}
