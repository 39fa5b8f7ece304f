/*
 * Builds and shows a settings dropdown for a classroom screen, anchored under a toolbar view,
 * whose rows appear or hide by the user's role, room options and stored preferences. getInstance
 * hands out one shared object. showPopupWindow records the context and anchor, builds the views
 * through initWindow only when no window exists, points the arrow at the anchor and shows the
 * window. onClick toggles stored switches, pushes new publish states to the room, flips the camera
 * through the activity's title bar, or opens another popup and dismisses this one.
 * setCameraVisible and setEyeProtectionVisible keep flags that updateUiWithRole applies again
 * after each rebuild.
 */
package com.zalnotra.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.room.RoomController;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.LocationMessagePopupWindow;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.activity.BaseClassRoomActivity;
import com.zalnotra.ui.activity.TKBaseActivity;
import com.zalnotra.ui.activity.WebViewActivity;
import com.zalnotra.ui.view.BasePopupWindow;
import com.zalnotra.utils.DoubleShotUtils;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.TKUserUtil;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.TKVideoMirrorMode;

/**
 * A single settings popup. Its views are built lazily from the context passed to showPopupWindow
 * and discarded on dismiss.
 */
public class SettingPopupWindow implements View.OnClickListener {
    /**
     * Replaced on every showPopupWindow call and cast to Activity, TKBaseActivity or
     * BaseClassRoomActivity wherever the activity is needed.
     */
    private Context mContext;
    /**
     * Anchor passed on to the translation, network, location and mirror popups through
     * setViewAndActivity.
     */
    private View mView;
    /**
     * Null until initWindow runs and again after dismiss; showPopupWindow rebuilds all views
     * whenever it finds this null.
     */
    private BasePopupWindow settingPop;
    private View contentView;
    private ImageView upArr;
    /**
     * Layout params of the arrow image, reused and changed in place on every show so the arrow
     * points at the anchor.
     */
    private RelativeLayout.LayoutParams arr;
    private TextView tvSettingBeauty;
    private TextView tvSettingAnim;
    private LinearLayout setting_wifi_ll;
    private LinearLayout eye_promotion_ll;
    private LinearLayout camera_ll;
    private LinearLayout ll_setting_buttom;
    private LinearLayout llVideoMirror;

    private LinearLayout setting_fanyi_ll;
    private LinearLayout setting_location_ll;
    private LinearLayout privacy_protocol_ll;

    private TextView fanyi_tv;
    private TextView camera_back, camera_front;
    private TextView tvVideoMirror;
    private TextView location_tv;
    private ImageView notification_iv;
    private View iv_camera, iv_eyepromotion;
    private ImageView disable_camera_iv;
    private ImageView disable_audio_iv;
    private LinearLayout notification_ll;
    private View notification_v;
    /**
     * Eye protection switch, kept in step with the title bar's eye protection toggle in both
     * directions.
     */
    public CheckBox eyemode_iv;
    private CheckBox mic_iv;
    /**
     * Loaded from the "isOpenMemberNotification" preference in initWindow and written back on each
     * toggle in onClick.
     */
    private boolean isOpenMemberNotification = false;
    private boolean isOpenMicAuto = false;
    /**
     * Kept outside the views so they survive dismiss; updateUiWithRole applies them to the rebuilt
     * rows.
     */
    private boolean isShowEyepro, isShowCamera;
    /**
     * disableCamera is reloaded from the user's disable-video flag in initWindow and onUpdateUi;
     * disableAudio changes only through the toggle in onClick and starts at false.
     */
    private boolean disableCamera = false;
    private boolean disableAudio = false;

    private View iv_setting_wifi;
    private View iv_setting_fanyi, iv_setting_privacy;
    private View tv_setting_location_icon;

    private View viewVideoMirrorLine;

    /**
     * Throws if called once the shared instance exists, so getInstance is the only way an instance
     * is made.
     */
    private SettingPopupWindow() {
        if (instance != null) {
            throw new RuntimeException("instance is exist!");
        }
    }

    /**
     * Single listener; each set replaces the previous one. It receives the window's dismiss and
     * the camera switch result.
     */
    public OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * onDismiss runs when the window closes; openMyVideo receives the new disable-camera state
     * from the camera switch in onClick.
     */
    public interface OnDismissListener {
        void onDismiss();

        void openMyVideo(boolean isOpen);
    }


    /**
     * volatile so a thread that reads a non-null instance also sees the object fully constructed.
     */
    private static volatile SettingPopupWindow instance = null;

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static SettingPopupWindow getInstance() {
        if (instance == null) {
            synchronized (SettingPopupWindow.class) {
                if (instance == null) {
                    instance = new SettingPopupWindow();
                }
            }
        }
        return instance;
    }

    private void initWindow() {
        // Without a context nothing is built and every view field stays as it was.
        if (null == mContext) {
            return;
        }
        // Tablet and phone layouts are both read through the same ids below, so each must contain
        // every id looked up here.
        if (Tools.isPad(mContext)) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_setting_pop, null);
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_setting_pop_phone, null);
        }
        ScreenScale.scaleView(contentView, "SettingPopupWindow");
        upArr = contentView.findViewById(R.id.up_arr);
        ConstraintLayout toolsRoot = contentView.findViewById(R.id.tools_lin_root);
        // The cast requires up_arr to sit directly in a RelativeLayout in both layouts, since
        // rules are added to these params later.
        arr = (RelativeLayout.LayoutParams) upArr.getLayoutParams();
        tvSettingBeauty = contentView.findViewById(R.id.tv_setting_beauty);
        tvSettingAnim = contentView.findViewById(R.id.tv_setting_anim);
        setting_wifi_ll = contentView.findViewById(R.id.setting_wifi_ll);
        eye_promotion_ll = contentView.findViewById(R.id.eye_mode_ll);
        camera_ll = contentView.findViewById(R.id.camera_ll);
        iv_setting_wifi = contentView.findViewById(R.id.wifi_line);
        iv_setting_fanyi = contentView.findViewById(R.id.fanyi_line);
        iv_setting_privacy = contentView.findViewById(R.id.privacy_protocol_line);
        iv_camera = contentView.findViewById(R.id.iv_camera);
        iv_eyepromotion = contentView.findViewById(R.id.iv_eyepro);
        ll_setting_buttom = contentView.findViewById(R.id.ll_setting_buttom);

        setting_fanyi_ll = contentView.findViewById(R.id.setting_fanyi_ll);
        privacy_protocol_ll = contentView.findViewById(R.id.privacy_protocol_ll);
        fanyi_tv = contentView.findViewById(R.id.fanyi_tv);

        setting_location_ll = contentView.findViewById(R.id.setting_location_ll);
        tv_setting_location_icon = contentView.findViewById(R.id.location_line);
        notification_iv = contentView.findViewById(R.id.notification_iv);
        location_tv = contentView.findViewById(R.id.location_tv);
        disable_camera_iv = contentView.findViewById(R.id.disable_camera_iv);
        notification_ll = contentView.findViewById(R.id.notification_ll);
        notification_v = contentView.findViewById(R.id.notification_v);
        disable_audio_iv = contentView.findViewById(R.id.disable_audio_iv);
        eyemode_iv = contentView.findViewById(R.id.eyemode_iv);
        mic_iv = contentView.findViewById(R.id.mic_iv);
        camera_back = contentView.findViewById(R.id.camera_back);
        camera_front = contentView.findViewById(R.id.camera_front);

        llVideoMirror = contentView.findViewById(R.id.tk_video_mirror_ll);
        tvVideoMirror = contentView.findViewById(R.id.tk_video_mirror_tv);
        viewVideoMirrorLine = contentView.findViewById(R.id.tk_mirror_line);


        // The disable-camera rows appear only when the room enables the option and the user is a
        // teacher, student or spectator. The camera switch starts from the user's disable-video
        // flag, the mic switch from its own state.
        if (RoomController.isDisablecamera() && (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator())) {
            disableCamera = TKUserUtil.mySelf().isDisableVideo();
            disable_camera_iv.setImageResource(disableCamera ? R.drawable.tk_allaction_switch_open_icon : R.drawable.tk_allaction_switch_close_icon);
            disable_audio_iv.setImageResource(disableAudio ? R.drawable.tk_allaction_switch_open_icon : R.drawable.tk_allaction_switch_close_icon);
            contentView.findViewById(R.id.ll_disable_camera).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.view_disable_camera).setVisibility(View.VISIBLE);
        }

        // Read on every build, so a rebuilt window reflects what was last stored.
        isOpenMemberNotification = SharePreferenceUtil.getBoolean(mContext, "isOpenMemberNotification", false);
        notification_iv.setImageResource(isOpenMemberNotification ? R.drawable.tk_allaction_switch_open_icon : R.drawable.tk_allaction_switch_close_icon);

        isOpenMicAuto = SharePreferenceUtil.getBoolean(mContext, "isOpenMicAuto", false);
        mic_iv.setChecked(isOpenMicAuto);

        setting_location_ll.setOnClickListener(this);
        setting_fanyi_ll.setOnClickListener(this);
        privacy_protocol_ll.setOnClickListener(this);
        setting_wifi_ll.setOnClickListener(this);
        tvSettingAnim.setOnClickListener(this);
        tvSettingBeauty.setOnClickListener(this);
        notification_iv.setOnClickListener(this);
        disable_camera_iv.setOnClickListener(this);
        disable_audio_iv.setOnClickListener(this);
        llVideoMirror.setOnClickListener(this);

        camera_front.setOnClickListener(this);
        camera_back.setOnClickListener(this);
        // The window is created here but receives contentView only after the role-based rows are
        // set below.
        settingPop = new BasePopupWindow(mContext);
        // showPopupWindow's setChecked at the end also fires this listener, echoing the title
        // bar's own value back to it.
        eyemode_iv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            (((BaseClassRoomActivity) mContext)).titleBarView.eye_protection.setChecked(isChecked);//处理顶部那个imageview
        });
        // Stored on each change; this class reads the value again only when initWindow runs.
        mic_iv.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharePreferenceUtil.putBoolean(mContext, "isOpenMicAuto", isChecked);
        });

        // Runs only after every view field above is found, since it touches most rows and calls
        // setMirrorUi.
        updateUiWithRole();

        contentView.findViewById(R.id.ll_disable_camera).getVisibility();


        // The scaled width of 390 is also what showPopupWindow uses to center the window and to
        // choose where the arrow goes.
        settingPop.setWidth(ScreenScale.getScaleValueByWidth(mContext, 390));
        settingPop.setContentView(contentView);
        //popupWindow背景
        settingPop.setBackgroundDrawable(new BitmapDrawable());
        //设置false才能同时点击到外部（不然外部无法获取焦点）
        settingPop.setFocusable(false);
        //是否允许点击外部关闭窗口
        settingPop.setOutsideTouchable(true);
    }

    /**
     * Dereferences the row views without null checks, so it must only run after initWindow has
     * built them; it may be called again while the window is showing.
     */
    public void updateUiWithRole() {
        setMirrorUi();
        int num = 0;
        // Students lose the wifi row when the room hides student wifi status; otherwise they see
        // it only once class has begun or the room is released before class.
        if (TKUserUtil.mySelf_isStudent()) {
            if (RoomController.isHideStudentWifiStatus()) {
                setting_wifi_ll.setVisibility(View.GONE);
                iv_setting_wifi.setVisibility(View.GONE);
                num++;
            } else if (RoomSession.isClassBegin || RoomController.isReleasedBeforeClass()) {
                setting_wifi_ll.setVisibility(View.VISIBLE);
                iv_setting_wifi.setVisibility(View.VISIBLE);
            } else {
                setting_wifi_ll.setVisibility(View.GONE);
                iv_setting_wifi.setVisibility(View.GONE);
                num++;
            }
        } else if (TKUserUtil.mySelf_isPatrolAndParent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
            setting_wifi_ll.setVisibility(View.GONE);
            iv_setting_wifi.setVisibility(View.GONE);
            num++;
        } else {
            if (RoomSession.isClassBegin || RoomController.isReleasedBeforeClass()) {//课堂没开始的时候隐藏
                setting_wifi_ll.setVisibility(View.VISIBLE);
                iv_setting_wifi.setVisibility(View.VISIBLE);
            } else {
                setting_wifi_ll.setVisibility(View.GONE);
                iv_setting_wifi.setVisibility(View.GONE);
                num++;
            }
        }

        // The translation row follows the room's hide-chat-button option.
        if (RoomController.isHideChatButton()) {
            setting_fanyi_ll.setVisibility(View.GONE);
            iv_setting_fanyi.setVisibility(View.GONE);
            num++;
        } else {
            setting_fanyi_ll.setVisibility(View.VISIBLE);
            iv_setting_fanyi.setVisibility(View.VISIBLE);
        }

        // An ipType of 1 hides the location row; a null room entity leaves it shown.
        if (TKRoomManager.getInstance().getRoomEntity() != null && TKRoomManager.getInstance().getRoomEntity().getIpType() == 1) {
            setting_location_ll.setVisibility(View.GONE);
            tv_setting_location_icon.setVisibility(View.GONE);
            num++;
        } else {
            setting_location_ll.setVisibility(View.VISIBLE);
            tv_setting_location_icon.setVisibility(View.VISIBLE);
            // Text becomes the first address's country and locality joined by a space, for example
            // "CountryName Locality"; with no usable first address the layout's default text
            // stays.
            if (TKRoomManager.getInstance().getAddressList() != null && TKRoomManager.getInstance().getAddressList().size() > 0 && TKRoomManager.getInstance().getAddressList().get(0) != null) {
                location_tv.setText(((Address) TKRoomManager.getInstance().getAddressList().get(0)).getCountryName() + " " + ((Address) TKRoomManager.getInstance().getAddressList().get(0)).getLocality());
            }
        }

        // Shown only when "Privacy_Agreement" in the RoomNuberAndNick preferences is true; a
        // missing key counts as false.
        if (mContext.getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE).getBoolean("Privacy_Agreement", false)) {
            privacy_protocol_ll.setVisibility(View.VISIBLE);
            iv_setting_privacy.setVisibility(View.VISIBLE);
        } else {
            privacy_protocol_ll.setVisibility(View.GONE);
            iv_setting_privacy.setVisibility(View.GONE);
            num++;
        }
        // num counts the hidden rows among wifi, translation, location and privacy. When all four
        // are hidden, the whole bottom block is hidden too; otherwise it is shown.
        ll_setting_buttom.setVisibility(num == 4 ? View.GONE : View.VISIBLE);

        // A missing or empty stored language name shows the operating system language label
        // instead.
        String currentLanguageName = SharePreferenceUtil.getString(mContext, "languageName", "");
        if (TextUtils.isEmpty(currentLanguageName)) {
            fanyi_tv.setText(mContext.getString(R.string.operating_system_language));
        } else {
            fanyi_tv.setText(currentLanguageName);
        }

        // The member notification row is for teachers only.
        if (TKUserUtil.mySelf_isTeacher()) {
            notification_ll.setVisibility(View.VISIBLE);
            notification_v.setVisibility(View.VISIBLE);

        } else {
            notification_ll.setVisibility(View.GONE);
            notification_v.setVisibility(View.GONE);
        }
        // Teachers never see this row here, whatever isShowEyepro holds.
        if (eye_promotion_ll != null) {
            eye_promotion_ll.setVisibility(isShowEyepro && !TKUserUtil.mySelf_isTeacher() ? View.VISIBLE : View.GONE);
            iv_eyepromotion.setVisibility(isShowEyepro && !TKUserUtil.mySelf_isTeacher() ? View.VISIBLE : View.GONE);
        }

        if (camera_ll != null) {
            camera_ll.setVisibility(isShowCamera ? View.VISIBLE : View.GONE);
            iv_camera.setVisibility(isShowCamera ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only students and teachers see the mirror row. The stored value is compared with the enum
     * names; for example "TKVideoMirrorModeEnable" shows tk_on, and an empty or unknown value
     * shows the same front-camera-only label as Auto.
     */
    private void setMirrorUi() {
        if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isTeacher()) {
            String mirror = SharePreferenceUtil.getString(mContext, "tk_video_mirror", "");
            String mirrorStr;
            if (mirror.equals(TKVideoMirrorMode.TKVideoMirrorModeAuto.name())) {
                mirrorStr = mContext.getString(R.string.tk_only_front_facing_camera);
            } else if (mirror.equals(TKVideoMirrorMode.TKVideoMirrorModeEnable.name())) {
                mirrorStr = mContext.getString(R.string.tk_on);
            } else if (mirror.equals(TKVideoMirrorMode.TKVideoMirrorModeDisabled.name())) {
                mirrorStr = mContext.getString(R.string.tk_off);
            } else {
                mirrorStr = mContext.getString(R.string.tk_only_front_facing_camera);
            }
            tvVideoMirror.setText(mirrorStr);
            llVideoMirror.setVisibility(View.VISIBLE);
            viewVideoMirrorLine.setVisibility(View.VISIBLE);
        } else {
            llVideoMirror.setVisibility(View.GONE);
            viewVideoMirrorLine.setVisibility(View.GONE);
        }

    }

    /**
     * mContext must be both a TKBaseActivity and a BaseClassRoomActivity, since it is cast to each
     * here and in onClick. The window is built only when none exists, so context changes take
     * effect only after dismiss.
     */
    public void showPopupWindow(Context mContext, View mView, View view, View parentView, boolean isTop) {
        this.mContext = mContext;
        this.mView = mView;
        if (settingPop == null) initWindow();
        // w is the anchor width; measure(0, 0) passes unspecified specs so the content reports its
        // natural size.
        int w = view.getMeasuredWidth();
        contentView.measure(0, 0);
        // Both rules are cleared first because arr keeps them from the previous show; exactly one
        // is added back below.
        arr.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        arr.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The arrow is centered when the room right of the anchor inside its parent exceeds half
        // the window width: parent 1000, right edge 800, width 390 gives 200 > 195, so centered.
        // Otherwise it is pinned right with a margin, e.g. parentView 1000, right 960, w 40, arrow
        // width 20 gives 40 + 20 - 10 + 20 = 70.
        if (((View) view.getParent()).getWidth() - view.getRight() > settingPop.getWidth() / 2) {
            arr.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            arr.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arr.setMargins(0, 0, parentView.getMeasuredWidth() - view.getRight() + w / 2 - arr.width / 2 + 20, 0);
        }

        // The x offset centers the window under the anchor: width 390 and w 40 give -195 + 20 =
        // -175; y drops it by 10 scaled units.
        if (settingPop != null)
            settingPop.showAsDropDown(view, -settingPop.getWidth() / 2 + w / 2, ScreenScale.getScaleValueByHeight(mContext, 10));
        // Set on every show because dismiss can replace settingPop with a newly built window.
        settingPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // Camera buttons and the eye switch are synced from the activity on every show, since both
        // can change while the window is closed.
        setCameraUI(((TKBaseActivity) this.mContext).isFrontCamera);
        if (((BaseClassRoomActivity) this.mContext).titleBarView.eye_protection != null)
            eyemode_iv.setChecked(((BaseClassRoomActivity) this.mContext).titleBarView.eye_protection.isChecked());
    }

    /**
     * Reports false after dismiss because settingPop is then null.
     */
    public boolean isShowing() {
        return settingPop != null && settingPop.isShowing();
    }

    @Override
    public void onClick(View v) {
        // Each branch matches one clicked view id; unmatched ids do nothing.
        if (v.getId() == R.id.notification_iv) {
            isOpenMemberNotification = !isOpenMemberNotification;
            notification_iv.setImageResource(isOpenMemberNotification ? R.drawable.tk_allaction_switch_open_icon : R.drawable.tk_allaction_switch_close_icon);
            SharePreferenceUtil.putBoolean(mContext, "isOpenMemberNotification", isOpenMemberNotification);
        } else if (v.getId() == R.id.setting_fanyi_ll) {
            TranslationLanguagePopupWindow.getInstance().setViewAndActivity(mView, (Activity) mContext);
            TranslationLanguagePopupWindow.getInstance().showPopupWindow();
            dismiss();
        } else if (v.getId() == R.id.setting_wifi_ll) {
            NetworkStatusPopupWindow.getInstance().setViewAndActivity(mView, (Activity) mContext);
            NetworkStatusPopupWindow.getInstance().showPopupWindow();
            dismiss();
        } else if (v.getId() == R.id.setting_location_ll) {
            LocationMessagePopupWindow.getInstance().setViewAndActivity(mView, (Activity) mContext);
            LocationMessagePopupWindow.getInstance().showPopupWindow();
            dismiss();
        } else if (v.getId() == R.id.disable_camera_iv) {
            disableCamera = !disableCamera;
            disable_camera_iv.setImageResource(disableCamera ? R.drawable.tk_allaction_switch_open_icon : R.drawable.tk_allaction_switch_close_icon);
            TKRoomManager.getInstance().disableVideoDevice(disableCamera);
            SharedPreferences sp = mContext.getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("tk_disablevideo", disableCamera);
            editor.commit();
            // 进行推流状态切换
            if ((RoomSession.isClassBegin || RoomController.isReleasedBeforeClass()) && TKUserUtil.mySelf().getPublishState() > 0 && !TKUserUtil.mySelf_isSpectator()) {
                int publishState = TKUserUtil.mySelf().getPublishState();
                if (!disableCamera) {
                    DoubleShotUtils.getInstance().pushNewStateMain(TKUserUtil.mySelf(), RoomPubMsgToIdUtil.getInstance().getToAll(), publishState == 1 ? 3 : (publishState == 4 ? 2 : publishState));
                }
            }

            // openMyVideo runs when class has not begun, or in a room of type 4 with layout 13
            // whatever the class state.
            if (!RoomSession.isClassBegin || RoomInfo.getInstance().getRoomType() == 4 && RoomInfo.getInstance().getRoomlayout() == 13) {
                if (onDismissListener != null) onDismissListener.openMyVideo(disableCamera);
            }

        } else if (v.getId() == R.id.disable_audio_iv) {
            // Saves "tk_disableaudio", but the switch itself starts from this field, not from that
            // preference.
            disableAudio = !disableAudio;
            disable_audio_iv.setImageResource(disableAudio ? R.drawable.tk_allaction_switch_open_icon : R.drawable.tk_allaction_switch_close_icon);
            TKRoomManager.getInstance().disableAudioDevice(disableAudio);
            SharedPreferences sp = mContext.getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("tk_disableaudio", disableAudio);
            editor.commit();
            // 进行推流状态切换
            if (TKUserUtil.mySelf().getPublishState() > 0) {
                int publishState = TKUserUtil.mySelf().getPublishState();
                // Maps the publish state by the new audio setting. Disabling takes the audio out:
                // 3 and 2 become 2 and anything else 4. Enabling adds it: 2 and 3 become 3 and
                // anything else 1. For example, with publishState = 3 and audio disabled, 2 is pushed.
                DoubleShotUtils.getInstance().pushNewStateMain(TKUserUtil.mySelf(), RoomPubMsgToIdUtil.getInstance().getToAll(), disableAudio ? (publishState == 3 || publishState == 2 ? 2 : 4) : (publishState == 2 || publishState == 3 ? 3 : 1));
            }
        } else if (v.getId() == R.id.privacy_protocol_ll) {
            // Opens the web view with type "3"; this window stays open.
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("type", "3");
            mContext.startActivity(intent);
        } else if (v.getId() == R.id.tk_video_mirror_ll) {
            VideoMirrorPopupWindow.getInstance().setViewAndActivity(mView, (Activity) mContext);
            VideoMirrorPopupWindow.getInstance().showPopupWindow();
            dismiss();
        } else if (v.getId() == R.id.camera_back) {
            // Flips only when the front camera is active, by clicking the title bar's flip button,
            // then redraws from the activity's flag; tapping the side already selected does
            // nothing.
            if (((TKBaseActivity) mContext).isFrontCamera) {
                ((BaseClassRoomActivity) mContext).titleBarView.flipCamera.performClick();
                setCameraUI(((TKBaseActivity) mContext).isFrontCamera);
            }
        } else if (v.getId() == R.id.camera_front) {
            if (!((TKBaseActivity) mContext).isFrontCamera) {
                ((BaseClassRoomActivity) mContext).titleBarView.flipCamera.performClick();
                setCameraUI(((TKBaseActivity) mContext).isFrontCamera);
            }
        }
    }

    /**
     * Casts mContext and uses the camera views, so it must only run after showPopupWindow has
     * built the window; the camera switch refreshes only while its row is visible.
     */
    public void onUpdateUi() {
        if (disable_camera_iv != null && disable_camera_iv.getVisibility() == View.VISIBLE) {
            disableCamera = TKUserUtil.mySelf().isDisableVideo();
            disable_camera_iv.setImageResource(disableCamera ? R.drawable.tk_allaction_switch_open_icon : R.drawable.tk_allaction_switch_close_icon);
        }
        setCameraUI(((TKBaseActivity) mContext).isFrontCamera);
    }

    /**
     * Hides the privacy row only if it exists; the bottom block count is not updated, and the next
     * updateUiWithRole can show the row again from the preference.
     */
    public void hiddenPrivacy() {
        if (privacy_protocol_ll != null && iv_setting_privacy != null) {
            privacy_protocol_ll.setVisibility(View.GONE);
            iv_setting_privacy.setVisibility(View.GONE);
        }
    }

    /**
     * The active side gets the selected background and the other side the unselected one.
     */
    public void setCameraUI(boolean isFrontCamera) {
        if (isFrontCamera) {
            camera_front.setBackgroundResource(R.drawable.shape_camera_select_bg);
            camera_back.setBackgroundResource(R.drawable.shape_camera_unselect_bg);
        } else {
            camera_back.setBackgroundResource(R.drawable.shape_camera_select_bg);
            camera_front.setBackgroundResource(R.drawable.shape_camera_unselect_bg);
        }
    }

    /**
     * The flag is stored so a rebuilt window applies it; the rows change immediately only if they
     * exist.
     */
    public void setCameraVisible(boolean isShow) {
        isShowCamera = isShow;
        if (camera_ll != null) {
            camera_ll.setVisibility(isShow ? View.VISIBLE : View.GONE);
            iv_camera.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike updateUiWithRole, this applies the flag without the teacher exclusion.
     */
    public void setEyeProtectionVisible(boolean isShow) {
        isShowEyepro = isShow;
        if (eye_promotion_ll != null) {
            eye_promotion_ll.setVisibility(isShow ? View.VISIBLE : View.GONE);
            iv_eyepromotion.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Clears settingPop even when the window is not showing. The next showPopupWindow then
     * rebuilds everything through initWindow and rereads the stored preferences. dismiss() also
     * fires the OnDismissListener set in showPopupWindow.
     */
    public void dismiss() {
        // Only a showing window is dismissed, but the reference is dropped either way.
        if (null != settingPop && settingPop.isShowing()) {
            settingPop.dismiss();
        }
        settingPop = null;
    }
}
