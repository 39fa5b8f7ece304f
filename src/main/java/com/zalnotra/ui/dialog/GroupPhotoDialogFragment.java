/*
 * Runs a group-photo round in a dialog: it shows the local camera preview, counts down a set
 * number of seconds, captures one frame and uploads it with the user's room identity. The host
 * calls setActivity and setData before showing it. initView builds the preview area and starts the
 * countdown, and 300 ms later setJoinClick starts the camera test and checks permissions. The
 * frame listener and userBitmap are the shared state: onClickPhoto grabs a frame and nulls the
 * listener, and onClickUpLoad saves the frame to the media store and posts it through
 * joinGroupPhoto. Join, unjoin and uploaded actions are broadcast to super users as room messages.
 */
package com.zalnotra.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmeno.http.HttpHelp;
import com.talmeno.http.ResponseCallBack;
import com.loopj.android.http.RequestParams;
import org.apache.commons.lang3.StringUtils;
import com.talmeno.utils.TKLog;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.tools.FunctionSetManage;
import com.zalnotra.tools.ImageUtils;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.TkVideoViewCacheUtils;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.holder.TkSurfaceViewRenderer;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;
import org.tkwebrtc.EglBase;
import org.tkwebrtc.EglRenderer;

/**
 * Clicks arrive in onClick because initView registers this dialog as the listener of each button.
 */
public class GroupPhotoDialogFragment extends BaseFragmentDialog {

    private TextView tv_down_desc;// 显示倒计时
    private ImageView iv_add_photo;// 被选择的图片显示控件
    private TextView tv_cancel;// 取消拍照
    private RelativeLayout rlyt_video;// 视频预览区域
    private LinearLayout llyt_content_select;// 功能按钮部分(拍照、重拍、上传)
    private LinearLayout llyt_content_reset;// 功能按钮部分(拍照、重拍、上传)
    private TextView tv_start;//拍照
    private TextView tv_reset;//重拍
    private TextView tv_unload;//上传

    private TkSurfaceViewRenderer surface_view;

    private Bitmap userBitmap;//用户截图保存，用于显示和upload
    private String id;//互动拍照ID
    private CountDownTimer countDownTimer;
    private Activity mActivity;
    /**
     * Countdown length in seconds, set by setData. initView multiplies it by 1000 when it builds
     * the timer, so setData has to come first.
     */
    private int time = 0;
    /**
     * Set at the start of onClickUpLoad and cleared by the caught failures and by both HTTP
     * callbacks.
     */
    private boolean isUploadPhoto;//是否正在上传图片
    private boolean isFrontCamera;//用于还原onDismiss前的摄像头状态
    private boolean isJoinGroup;//已加入时不再发送加入消息
    /**
     * Null until initView runs, so setJoinClick uses it to tell whether the views exist yet.
     */
    private View contentView;
    /**
     * Set when setJoinClick is called before the view exists. initView reads it to skip the join
     * broadcast and then clears it.
     */
    private boolean isShow;
    /**
     * Non-null while the preview waits for a capture. onClickPhoto nulls it after capturing, and
     * the countdown's onFinish reads null as "photo taken, upload it".
     */
    private EglRenderer.FrameListener listener;

    /**
     * Must be called before the dialog is shown, since mActivity backs the permission checks,
     * toasts and countdown text. isFrontCamera is restored by the dismiss listener in initData.
     */
    public void setActivity(Activity activity, boolean isFrontCamera) {
        this.mActivity = activity;
        this.isFrontCamera = isFrontCamera;
    }

    /**
     * Switches the dialog to live preview. If it runs before initView it only sets isShow and
     * returns, and initView's own delayed call does the work later.
     */
    public void setJoinClick() {
        if (contentView == null) {
            isShow = true;
            return;
        }
        llyt_content_select.setVisibility(View.VISIBLE);
        tv_start.setVisibility(View.VISIBLE);
        iv_add_photo.setVisibility(View.GONE);
        surface_view.setVisibility(View.VISIBLE);
        // Starts the local camera test and renders it into surface_view. A frame from it becomes
        // the photo.
        TKRoomManager.getInstance().startVideoTest(true, surface_view);
        TKLog.uploadLog("[EDU_FLOW]type=GroupPhotoDialog&message=startVideoTest surface_view is null=" + (surface_view == null));
        // The listener is only built here and in the reset branch. It is attached in onClickPhoto,
        // and each frame it receives overwrites userBitmap.
        listener = userBitmap -> {
            this.userBitmap = userBitmap;
        };

        // Below Android 13 the storage permission is WRITE_EXTERNAL_STORAGE. From 13 onward it is
        // READ_MEDIA_IMAGES. Camera is requested in both cases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // When the explanation dialog is turned off, the permissions are requested at
                // once. Otherwise the user sees the storage and photo reasons first, and the
                // request follows when they close that dialog. Every request in this class uses
                // code 101.
                if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 101);
                } else {
                    Tools.showPermissionDialog(getActivity(),
                            getString(R.string.tk_permission_storage_desc) + "\n\n" +
                                    getString(R.string.tk_permission_photo_desc), dialog -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA}, 101);
                            });
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.CAMERA}, 101);
                } else {
                    Tools.showPermissionDialog(getActivity(),
                            getString(R.string.tk_permission_storage_desc) + "\n\n" +
                                    getString(R.string.tk_permission_photo_desc), dialog -> {
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(mActivity, new String[]{
                                        Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.CAMERA}, 101);
                            });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel broadcasts "unjoin" before closing, so super users see the user leave the round.
        if (v.getId() == R.id.tv_cancel) {
            setJoinMsg(false);
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_start) {
            onClickPhoto(false);
        } else if (v.getId() == R.id.tv_reset) {
            // Retake returns to the same preview state as setJoinClick but skips the permission
            // check. It needs a fresh listener because onClickPhoto nulled the previous one.
            llyt_content_reset.setVisibility(View.GONE);
            llyt_content_select.setVisibility(View.VISIBLE);
            iv_add_photo.setVisibility(View.GONE);
            surface_view.setVisibility(View.VISIBLE);
            TKRoomManager.getInstance().startVideoTest(true, surface_view);
            TKLog.uploadLog("[EDU_FLOW]type=GroupPhotoDialog&message=startVideoTest surface_view is null=" + (surface_view == null));
            listener = userBitmap -> {
                this.userBitmap = userBitmap;
            };
        } else if (v.getId() == R.id.tv_unload) {
            onClickUpLoad();
        }
    }

    /**
     * Saves userBitmap into the media store under a timestamp title, resolves the saved item to a
     * file path and hands that file to joinGroupPhoto.
     */
    private void onClickUpLoad() {
        // An upload still in flight is not started a second time.
        if (isUploadPhoto) {
            return;
        }
        isUploadPhoto = true;
        try {
            // insertImage returns null when the insert fails. Uri.parse then throws, and the outer
            // catch clears isUploadPhoto and tells the user.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), userBitmap, String.valueOf(System.currentTimeMillis()), null));
            // On a JSONException the flag is cleared without a toast. Any other exception reaches
            // the outer catch, which clears the flag and shows the failure toast.
            if (!TextUtils.isEmpty(uri.toString())) {
                try {
                    // The multipart upload needs a real File, so the content Uri from the media
                    // store is converted to a file path first.
                    String path = ImageUtils.getRealFilePath(mActivity, ImageUtils.getFileUri(uri, mActivity));
                    String serial = TKRoomManager.getInstance().getRoomProperties().getString("serial");
                    joinGroupPhoto(new File(path));
                } catch (JSONException e) {
                    isUploadPhoto = false;
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            isUploadPhoto = false;
            e.printStackTrace();
            TKToast.customToast(mActivity, mActivity.getResources().getString(R.string.tk_group_photo_upload_img_fail));
        }
    }

    /**
     * isUpload is false from the capture button. With true, the upload is chained straight after
     * the capture.
     */
    private void onClickPhoto(boolean isUpload) {
        // Only the camera permission is checked here. Without it, the method asks for it and
        // returns with nothing captured, so the user has to tap again.
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (FunctionSetManage.getInstance().isHidePermissionDialog()) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 101);
                return;
            }
            Tools.showPermissionDialog(mActivity, getString(R.string.tk_permission_photo_desc), dialog -> {
                dialog.dismiss();
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 101);
            });
            return;
        }
        // The scale of 1 asks for frames at full preview size.
        surface_view.addFrameListener(listener, 1);

        // The 100 ms delay gives the listener time to receive a frame. If none arrives, userBitmap
        // keeps its earlier value (null on the first try) and the image view keeps its
        // placeholder.
        new Handler().postDelayed(() -> {
            llyt_content_select.setVisibility(View.GONE);
            llyt_content_reset.setVisibility(View.VISIBLE);
            iv_add_photo.setVisibility(View.VISIBLE);
            surface_view.setVisibility(View.GONE);

            if (userBitmap != null) {
                iv_add_photo.setImageBitmap(userBitmap);
            }
            // The preview is stopped and the listener detached only after the still has replaced
            // the preview on screen.
            TKRoomManager.getInstance().stopVideoTest();
            TKLog.uploadLog("[EDU_FLOW]type=GroupPhotoDialog&message=stopVideoTest ");
            surface_view.removeFrameListener(listener);
            // Nulling the listener records that a photo was taken. The countdown's onFinish checks
            // this to decide between uploading and just closing.
            listener = null;
            if (isUpload) {
                onClickUpLoad();
            }
        }, 100);


    }

    @Override
    protected int getLayoutResId() {
        // Tablets and phones use separate layouts. initView sizes the preview differently for
        // each.
        if (Tools.isPad(mContext)) {
            return R.layout.tk_layout_tools_group_photo;
        } else {
            return R.layout.tk_layout_tools_group_photo_phone;
        }
    }

    /**
     * Supplies the round id used in every message and upload, the countdown seconds and whether
     * the user has already joined. It must precede initView.
     */
    public void setData(String id, int time, boolean isJoinGroup) {
        this.id = id;
        this.time = time;
        this.isJoinGroup = isJoinGroup;
    }

    @Override
    protected void initView(View view) {
        contentView = view;
        tv_down_desc = view.findViewById(R.id.tv_down_desc);
        iv_add_photo = contentView.findViewById(R.id.iv_add_photo);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        rlyt_video = contentView.findViewById(R.id.rlyt_video);
        tv_start = contentView.findViewById(R.id.tv_start);
        tv_reset = contentView.findViewById(R.id.tv_reset);
        tv_unload = contentView.findViewById(R.id.tv_unload);
        llyt_content_select = contentView.findViewById(R.id.llyt_content_select);
        llyt_content_reset = contentView.findViewById(R.id.llyt_content_reset);
        surface_view = contentView.findViewById(R.id.surface_view);
        // The renderer shares the EGL context held by TkVideoViewCacheUtils. Without it the
        // surface is left uninitialised and only an error is logged.
        EglBase.Context baseContext = TkVideoViewCacheUtils.getInstance().getEglBaseContext();
        if (baseContext != null) {
            surface_view.init(baseContext, null);
        } else {
            TKLog.e("GroupPhotoDialogFragment init surface_view: shared EGL context unavailable");
        }
        // Both calls place the preview surface above the dialog window's content so it is not
        // drawn behind it.
        surface_view.setZOrderMediaOverlay(true);
        surface_view.setZOrderOnTop(true);
        tv_cancel.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_unload.setOnClickListener(this);

        LinearLayout.LayoutParams paramsVideo = (LinearLayout.LayoutParams) rlyt_video.getLayoutParams();

        // The placeholder follows the room's aspect ratio by exact comparison. 4:3 and 16:9 each
        // get their own image, and any other ratio keeps the layout's default.
        if (RoomInfo.getInstance().getWid_ratio() / RoomInfo.getInstance().getHid_ratio() == 4.0 / 3) {
            iv_add_photo.setImageResource(R.drawable.tk_group_photo_4_3);
        } else if (RoomInfo.getInstance().getWid_ratio() / RoomInfo.getInstance().getHid_ratio() == 16.0 / 9) {
            iv_add_photo.setImageResource(R.drawable.tk_group_photo);
        }

        if (Tools.isPad(mContext)) {
            // On a tablet the preview width is taken as 520/1024 of the screen minus 150, and the
            // height follows from the room ratio. For example, a 2048 width gives 1040 - 150 =
            // 890, and at 16:9 that is 890 * 9 / 16 = 500.
            paramsVideo.height = (int) (((ScreenScale.getScreenWidth(mContext) * 520 / 1024) - 150) * RoomInfo.getInstance().getHid_ratio() / RoomInfo.getInstance().getWid_ratio());
        } else {
            // On a phone the height is 330/768 of the screen and the width follows from the ratio.
            // For example, a height of 768 gives 330, and at 16:9 the width is 330 * 16 / 9 = 586.
            paramsVideo.height = ScreenScale.getScreenHeight(mContext) * 330 / 768;
            paramsVideo.width = (int) (paramsVideo.height * RoomInfo.getInstance().getWid_ratio() / RoomInfo.getInstance().getHid_ratio());
        }
        rlyt_video.setLayoutParams(paramsVideo);

        // Counts down `time` seconds in 1 s ticks. With time at 0 the timer goes straight to
        // onFinish.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tv_down_desc != null) {
                    // The remaining milliseconds are integer-divided, so 4500 ms shows as 4.
                    tv_down_desc.setText(mActivity.getString(R.string.tk_countdown_s, String.valueOf(millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                // Touching the fragment after its state is saved, or while it is hidden, is
                // avoided by returning early.
                if ((getFragmentManager() != null
                        && getFragmentManager().isStateSaved()) || !isVisible()) {
                    return;
                }
                if (GroupPhotoDialogFragment.this.mActivity != null
                        && !GroupPhotoDialogFragment.this.mActivity.isDestroyed() && !GroupPhotoDialogFragment.this.mActivity.isFinishing()) {
                    // 如果已经进入到截屏环节，完成进场操作
                    if (listener == null) {
                        onClickUpLoad();
                        return;
                    }
                    // Time ran out while still previewing, so nothing is uploaded and the dialog
                    // just closes. Its dismiss listener then stops the preview.
                    dismissAllowingStateLoss();
                }
            }
        };
        countDownTimer.start();

        // Preview start is delayed 300 ms after the views are built. If setJoinClick was already
        // called early, this is where that deferred call takes effect.
        surface_view.postDelayed(() -> {
            setJoinClick();
        }, 300);

        // "join" is sent only when the host has not marked the user as already joined and
        // setJoinClick did not run before the view existed.
        if (!isShow && !isJoinGroup) {
            setJoinMsg(true);
        }
        isShow = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog gets a transparent background and no dim, so the room stays visible behind
        // it.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams param = window.getAttributes();
        param.dimAmount = 0.0f;
        // The width is 620/1024 of the screen, for example 1240 px on a 2048 px wide screen.
        param.width = ScreenScale.getScreenWidth(mContext) * 620 / 1024;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        param.gravity = Gravity.CENTER;
        window.setAttributes(param);
    }

    @Override
    public void dismiss() {
        // Cancels the countdown so onFinish cannot fire after the dialog is gone.
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void initData() {
        //关闭时停止视频预览并还原摄像头
        getDialog().setOnDismissListener(dialog -> {
            TKRoomManager.getInstance().stopVideoTest();
            TKLog.uploadLog("[EDU_FLOW]type=GroupPhotoDialog&message=stopVideoTest ");
            // Puts the camera back to the facing passed to setActivity, since the preview may have
            // changed it.
            TKRoomManager.getInstance().selectCameraPosition(isFrontCamera);
            if (listener != null) {
                listener = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });

    }

    /**
     * Posts a multipart request to the room's base URL plus /ClientAPI/joinGroupPhoto, carrying
     * the room, company and user identity, the role, the nickname and the round id.
     */
    public void joinGroupPhoto(File file) {
        String baseUrl = RoomVariable.getInstance().getBaseUrl() + "/ClientAPI/joinGroupPhoto";
        RequestParams params = new RequestParams();

        params.add("serial", RoomInfo.getInstance().getSerial());
        params.add("companyid", RoomInfo.getInstance().getCompanyid());
        params.add("userid", TKUserUtil.mySelf().getPeerId());
        params.add("role", String.valueOf(TKUserUtil.mySelf_role()));
        params.add("nickname", TKUserUtil.mySelf().getNickName());
        params.add("group_photo_id", id);
        // With a null file no image part is sent. If the file cannot be opened, the flag is
        // cleared but the request still goes out without the image.
        if (file != null) {
            try {
                params.put("group_photo_filedata", file);
            } catch (FileNotFoundException e) {
                isUploadPhoto = false;
                e.printStackTrace();
            }
        }
        HttpHelp.getInstance().post(baseUrl, params, new ResponseCallBack() {
            @Override
            public void success(int statusCode, JSONObject json) {
                isUploadPhoto = false;
                int code = json.optInt("code");
                // Only an image upload whose response has a non-empty filepath broadcasts
                // "uploaded", shows the success toast and closes the dialog. Otherwise the dialog
                // stays open with the flag cleared so the user can try again.
                if (file != null) {// 上传图片
                    String group_photo_id = json.optString("group_photo_id");
                    String filepath = json.optString("filepath");
                    if (StringUtils.isNotEmpty(filepath)) {
                        setUploadMsg(group_photo_id, filepath);
                        TKToast.customToast(mActivity, mActivity.getResources().getString(R.string.tk_group_photo_upload_img_succ));
                        dismissAllowingStateLoss();
                    }
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject json) {
                // A failed request only clears the flag. No message or toast is shown, and the
                // dialog stays open.
                isUploadPhoto = false;
            }
        });

    }

    /**
     * Broadcasts "join" for true or "unjoin" for false, with the user's nickname and the round id.
     */
    private void setJoinMsg(boolean flag) {
        try {
            JSONObject jsonObjectTK = new JSONObject();
            if (flag) {
                jsonObjectTK.put("action", "join");
            } else {
                jsonObjectTK.put("action", "unjoin");
            }
            jsonObjectTK.put("nickname", TKUserUtil.mySelf().getNickName());
            jsonObjectTK.put("id", id);

            // The message goes to "__allSuperUsers" under an id built from the user's peer id.
            // setUploadMsg uses the same name and id.
            TKRoomManager.getInstance().pubMsg("GroupPhoto_responses",
                    "GroupPhoto_responses_" + TKUserUtil.mySelf().getPeerId(), "__allSuperUsers",
                    jsonObjectTK.toString(), true, "GroupPhoto", null);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Broadcasts "uploaded" with the server's file path and the photo id returned by the upload
     * response.
     */
    private void setUploadMsg(String group_photo_id, String filepath) {
        try {
            JSONObject jsonObjectTK = new JSONObject();
            jsonObjectTK.put("action", "uploaded");
            jsonObjectTK.put("url", filepath);
            jsonObjectTK.put("id", group_photo_id);
            jsonObjectTK.put("nickname", TKUserUtil.mySelf().getNickName());

            TKRoomManager.getInstance().pubMsg("GroupPhoto_responses",
                    "GroupPhoto_responses_" + TKUserUtil.mySelf().getPeerId(), "__allSuperUsers",
                    jsonObjectTK.toString(), true, "GroupPhoto", null);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Arguments are not read. The dialog gets its data through setActivity and setData instead.
     */
    @Override
    protected void resolveBundle(Bundle bundle) {

    }
}
