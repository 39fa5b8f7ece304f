/*
 * Offers one row for each TKVideoMirrorMode constant in a popup under a stored view. A tap saves
 * the mode's name under "tk_video_mirror", applies it to the room engine at once and closes the
 * popup. setViewAndActivity must be called before showPopupWindow.
 */
package com.zalnotra.setting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.TKVideoMirrorMode;
import com.zalnotra.R;
import com.zalnotra.utils.SharePreferenceUtil;

/**
 * Chooses how the local video is mirrored; the choice is saved as "tk_video_mirror" and given to the
 * room engine.
 */
public class VideoMirrorPopupWindow {
    private static final VideoMirrorPopupWindow instance = new VideoMirrorPopupWindow();
    /**
     * Indexed by mode ordinal, so it needs one label per TKVideoMirrorMode constant, in
     * declaration order; a constant beyond the third would throw ArrayIndexOutOfBoundsException
     * when the popup opens.
     */
    private static final int[] LABELS = {R.string.tk_only_front_facing_camera, R.string.tk_on, R.string.tk_off};

    private View mView;
    private Activity mActivity;

    public static VideoMirrorPopupWindow getInstance() {
        return instance;
    }

    public void setViewAndActivity(View view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    public void showPopupWindow() {
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundResource(R.color.tk_popup_bg);
        PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Rows follow the enum's declaration order, matching LABELS.
        for (TKVideoMirrorMode mode : TKVideoMirrorMode.values()) {
            TextView row = new TextView(mActivity);
            row.setText(LABELS[mode.ordinal()]);
            row.setTextColor(mActivity.getResources().getColor(R.color.tk_popup_text));
            row.setPadding(24, 16, 24, 16);
            row.setOnClickListener(v -> {
                // Stores the constant's name, so renaming a constant changes the saved value that
                // readers of "tk_video_mirror" see.
                SharePreferenceUtil.putString(mActivity, "tk_video_mirror", mode.name());
                TKRoomManager.getInstance().setLocalVideoMirrorMode(mode);
                popup.dismiss();
            });
            list.addView(row);
        }
        popup.showAsDropDown(mView);
    }
}
