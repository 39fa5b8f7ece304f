package com.zalnotra.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zalnotra.R;

/**
 * A video tile of a one-to-many or large class room; its renderer is made when its video is first played.
 */
public class VideoItemToMany extends BaseVideoItem {
    /** The page and the slot of the tile in the paged video strip. */
    public int page;
    public int number;
    public boolean isOnlyShowTeachersAndVideos;
    /** The id of the user's second camera when the tile shows it. */
    public String tk_vicecamera;

    public VideoItemToMany(Activity context) {
        initView(context);
    }

    @Override
    public void initView(Activity context) {
        parent = (TkVideoRelativeLayout) LayoutInflater.from(context).inflate(R.layout.tk_item_video_frame_many, null);
        super.initView(context);
    }

    @Override
    public void setParentLayoutParams(RelativeLayout.LayoutParams params) {
        parent.setLayoutParams(params);
        super.setParentLayoutParams(params);
    }
}
