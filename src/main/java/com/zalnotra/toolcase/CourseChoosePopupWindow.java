/*
 * Shows a small popup menu with three choices (cloud courseware, album, camera) and passes the
 * tapped choice to a registered callback before closing. One shared object is reached through
 * getInstance. Each show call drops the old window and view, stores the activity, rebuilds the
 * content and places the menu near the top right of the screen. Set the callback with
 * setPopupWindowClick first; without it, a tap only closes the menu.
 */
package com.zalnotra.toolcase;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.ui.dialog.CourseDialog;

public class CourseChoosePopupWindow implements View.OnClickListener{
    private View contentView;
    /**
     * Volatile so that the unlocked check in getInstance sees a fully built object.
     */
    private static volatile CourseChoosePopupWindow instance;
    private PopupWindow popupWindow;
    private TextView tvSelect; // 选择
    private TextView tvCloudFile; // 云课件
    private TextView tvCloudAlbum; // 相册
    private TextView tvCloudPhoto; // 拍照
    private TextView tvSelectAll; // 全选
    private CourseDialog.PopupWindowClick popupWindowClick;
    private Activity mActivity;

    private CourseChoosePopupWindow(){
        // Construction fails while an instance is stored; after resetInstance clears it, a new one
        // can be made.
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    public static CourseChoosePopupWindow getInstance()
    {
        // The outer check skips locking once the object exists; the inner check stops two waiting
        // threads from both creating one.
        if (instance == null){
            synchronized (CourseChoosePopupWindow.class){
                if (instance == null){

                    instance = new CourseChoosePopupWindow();
                }
            }
        }
        return instance;
    }

    /**
     * 重置默认值
     */
    public void resetInstance(){
        // Clears only the static reference, so the next getInstance builds a new object.
        instance = null;
    }

    /**
     * 初始化页面
     */
    public void initPopupWindow() {
        // Inflates with mActivity, so the activity must already be stored, as showPopupWindow
        // does.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.course_choose_popup, null);
        tvCloudAlbum = contentView.findViewById(R.id.tk_tv_cloud_album);
        tvCloudPhoto = contentView.findViewById(R.id.tk_tv_cloud_photo);
        tvCloudFile = contentView.findViewById(R.id.tk_tv_cloud_file);

        tvCloudFile.setOnClickListener(this);
        tvCloudAlbum.setOnClickListener(this);
        tvCloudPhoto.setOnClickListener(this);

        if (popupWindow == null) {
            // Width is 126 scaled to screen width; height follows the content.
            popupWindow = new PopupWindow(ScreenScale.getScaleValueByWidth(mActivity, 126), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(contentView);// 设置视图内容
        ColorDrawable dw = new ColorDrawable(Color.WHITE);// 设置背景颜色
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true); //点击其他地方会关闭dialog
        popupWindow.setTouchable(true);
    }

    /**
     *  弹出窗
     */
    public void showPopupWindow(Activity activity, View view, ImageView button) {
        // Nulling both makes initPopupWindow build a new window for the given activity.
        this.popupWindow = null;
        this.contentView = null;
        this.mActivity = activity;
        this.initPopupWindow();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();

        int popupWidth = popupWindow.getWidth();
        int popupHeight = popupWindow.getHeight();

        // Showing is skipped when the activity is null or finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            // x is screen width minus scaled 146, so the 126-wide menu ends 20 scaled units from
            // the right edge; y is scaled 80 from the top.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, ScreenScale.getScreenWidth(mActivity) - ScreenScale.getScaleValueByWidth(mActivity, 146), ScreenScale.getScaleValueByHeight(mActivity, 80));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tk_tv_cloud_file) { //选择云课件
            if (popupWindowClick != null) popupWindowClick.chooseFile();
        }else if (v.getId() == R.id.tk_tv_cloud_album) { //从相册选择
            if (popupWindowClick != null) popupWindowClick.choose_photo();
        }else if (v.getId() == R.id.tk_tv_cloud_photo) { //拍照
            if (popupWindowClick != null) popupWindowClick.take_photo();
        }
        // Closes the menu after any tap, even with no callback set.
        popupWindow.dismiss();
    }

    public void setPopupWindowClick(CourseDialog.PopupWindowClick popupWindowClick){
        this.popupWindowClick = popupWindowClick;
    }
}
