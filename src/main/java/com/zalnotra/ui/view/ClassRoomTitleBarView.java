/*
 * Builds a classroom title bar. When inflated, it adds the tk_class_room_title_bar layout to
 * itself, looks up the child views into public fields, and sizes the icons for pad or phone. A
 * host wires one click listener and one check listener through initOnClick. The host then drives
 * the bar with methods that show or hide buttons by the user's role and room state, switch the
 * recording icon, and fill the time displays. The class clock and online clock are filled from
 * RoomOperation.localTime, and a one-second CountDownTimer counts down to RoomInfo's start time in
 * the same digits. Five views are static fields, so the most recently inflated bar owns them, and
 * the static setToolsBg acts on that bar's control button.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.room.RoomController;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomOperation;
import com.zalnotra.room.RoomSession;
import com.zalnotra.skin.SkinUtil;
import com.zalnotra.toolcase.toolsmenu.ToolsPopupWindow;
import com.zalnotra.tools.Tools;
import com.zalnotra.utils.TKUserUtil;

import java.text.DecimalFormat;

/**
 * 课堂标题栏（对应 tk_class_room_title_bar.xml）
 */
public class ClassRoomTitleBarView extends RelativeLayout {

    /**
     * Kept for inflating the layout, checking pad versus phone, and loading string resources in
     * the countdown.
     */
    private Context mContext;

    /**
     * Icon edge length in pixels, since LayoutParams sizes are pixels: 34 on a pad, 27 on a phone.
     * setViewSize reads these once during initView, so changing them after inflation does not
     * resize anything.
     */
    public int padWidth = 34;
    public int phoneWidth= 27;

    public TextView txt_hand_up;
    public RelativeLayout rl_hand_up;
    public ImageView iv_hand_up;
    public TextView txt_class_begin;
    public TextView txt_go_big_class;

    public TextView txt_list;
    public TextView txt_disband;
    public CheckBox cb_setting;
    public ImageView flipCamera;
    public CheckBox eye_protection;
    /**
     * Static, so every instance shares it and each inflation overwrites it with its own view.
     */
    public static CheckBox cb_speed_mode;
    public CheckBox cb_member_list;// 成员
    public CheckBox cb_file_person_media_list;// 文档
    /**
     * Static and shared across instances; hideToolView and setViewSize act on whichever bar was
     * inflated last.
     */
    public static CheckBox cb_tool_case;
    public CheckBox cb_layout;
    /**
     * Static so that the static setToolsBg can reach it without an instance; it holds the last
     * inflated bar's control button.
     */
    public static CheckBox cb_control;
    public CheckBox cb_choose_photo;
    public CheckBox share;
    public ImageView playBackList;
    public ImageView ivShareScreen;
    public ImageView iv_actionbar_notice;
    public TextView tv_actionbar_notice;
    public ImageView ivReportProblem;
    public ImageView iv_online_number;
    public LinearLayout llyt_time;
    public LinearLayout llyt_time_content;
    public LinearLayout ll_top;
    public ImageView img_back;
    public LinearLayout llyt_back;
    /**
     * Static and shared; reassigned by each bar's initView.
     */
    public static LinearLayout ll_group_discussing;
    public static TextView tv_group_discussing;
    public RelativeLayout rl_member_list;
    public LinearLayout ll_action_bar_item_notice;
    public RelativeLayout title_bar_parent;
    public LinearLayout ll_action_bar_container;
    public ImageView ivRefreshRoom;
    public ImageView ivFocusMode;
    public TextView tk_line_name;
    public ImageView iv_arrow_net;
    public ImageView ivChangeNetLine;
    public MarqueeTextView tvRewardTitle;
    public TextView tv_statue;
    public View view_statue;
    public TextView tv_online_number;
    public TextView txt_hour;
    public TextView txt_min;
    public TextView txt_ss;
    public TextView txt_mao_01;
    public TextView txt_mao_02;
    public TextView txt_hour_online;
    public TextView txt_min_online;
    public TextView txt_ss_online;
    public TextView txt_mao_02_online;
    public TextView txt_mao_01_online;
    public ImageView iconGif;
    public TextView tvGiftNum;
    public ImageView ivRewardTitle;
    public View view_actionbar_item_notice_line;// 公告分割线
    public View vLineGifReward;// 打赏礼物分割线
    public LinearLayout ll_online_number;
    public View member_red_tip;
    public ImageView img_status;
    public LinearLayout re_top_right;
    public LinearLayout llRewardTitle;
    public LinearLayout llyt_net_line;
    public LinearLayout ll_online_time;
    public LinearLayout ll_time_text;
    public ImageView iv_time_arrow;

    public String rewardId;

    public ClassRoomTitleBarView(Context context) {
        this(context, null);
    }

    public ClassRoomTitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassRoomTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        // The layout is inflated here rather than in a constructor, so every view field stays null
        // until inflation finishes and initOnClick must not be called before it.
        super.onFinishInflate();
        // The third argument, true, attaches the inflated children directly under this
        // RelativeLayout, so findViewById on this view finds them.
        LayoutInflater.from(mContext).inflate(R.layout.tk_class_room_title_bar, this, true);
        initView();
        initData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        txt_hand_up = findViewById(R.id.txt_hand_up);
        rl_hand_up = findViewById(R.id.rl_hand_up);
        iv_hand_up = findViewById(R.id.iv_hand_up);
        txt_class_begin = findViewById(R.id.txt_class_begin);
        txt_go_big_class = findViewById(R.id.txt_go_big_class);
        txt_list = findViewById(R.id.txt_list);
        txt_disband = findViewById(R.id.txt_disband);
        cb_setting = findViewById(R.id.cb_setting);
        flipCamera = findViewById(R.id.flip_camera);
        eye_protection = findViewById(R.id.eye_protection);
        cb_file_person_media_list = findViewById(R.id.cb_file_person_media_list);
        cb_tool_case = findViewById(R.id.cb_tool_case);
        cb_layout = findViewById(R.id.cb_layout);
        cb_control = findViewById(R.id.cb_control);
        cb_choose_photo = findViewById(R.id.cb_choose_photo);
        share = findViewById(R.id.share);
        playBackList = findViewById(R.id.playback_list);
        rl_member_list = findViewById(R.id.rl_member_list);
        cb_member_list = findViewById(R.id.cb_member_list);
        cb_speed_mode = findViewById(R.id.cb_speed_mode);
        ll_action_bar_container = findViewById(R.id.ll_action_bar_container);
        ll_action_bar_item_notice = findViewById(R.id.ll_action_bar_item_notice);
        view_actionbar_item_notice_line = findViewById(R.id.view_actionbar_item_notice_line);
        ivShareScreen = findViewById(R.id.tk_iv_share_screen);
        ivReportProblem = findViewById(R.id.iv_report_problem);
        iv_actionbar_notice = findViewById(R.id.iv_actionbar_notice);
        tv_actionbar_notice = findViewById(R.id.tv_actionbar_notice);
        re_top_right = findViewById(R.id.re_top_right);

        txt_mao_01 = findViewById(R.id.txt_mao_01);
        txt_mao_02 = findViewById(R.id.txt_mao_02);
        txt_mao_02_online = findViewById(R.id.txt_mao_02_online);
        txt_mao_01_online = findViewById(R.id.txt_mao_01_online);
        txt_hour = findViewById(R.id.txt_hour);
        txt_min = findViewById(R.id.txt_min);
        txt_ss = findViewById(R.id.txt_ss);
        tv_statue = findViewById(R.id.tv_statue);
        view_statue = findViewById(R.id.view_statue);
        ll_online_number = findViewById(R.id.ll_online_number);
        tv_online_number = findViewById(R.id.tv_online_number);
        iv_online_number = findViewById(R.id.iv_online_number);
        llyt_time = findViewById(R.id.llyt_time);
        llyt_time_content = findViewById(R.id.llyt_time_content);
        ll_top = findViewById(R.id.ll_top);
        img_back = findViewById(R.id.img_back);
        llyt_back = findViewById(R.id.llyt_back);
        ll_group_discussing = findViewById(R.id.ll_group_discussing);
        tv_group_discussing = findViewById(R.id.tv_group_discussing);
        member_red_tip = findViewById(R.id.member_red_tip);
        title_bar_parent = findViewById(R.id.title_bar_parent);
        ivRefreshRoom = findViewById(R.id.tk_img_refresh_room);
        ivFocusMode = findViewById(R.id.tk_img_focus);
        ivChangeNetLine = findViewById(R.id.tk_img_change_net_line);
        llyt_net_line = findViewById(R.id.llyt_net_line);
        tk_line_name = findViewById(R.id.tk_line_name);
        iv_arrow_net = findViewById(R.id.iv_arrow_net);
        llRewardTitle = findViewById(R.id.ll_reward_title);
        iconGif = findViewById(R.id.icon_gif);
        tvGiftNum = findViewById(R.id.txt_gift_num);
        vLineGifReward = findViewById(R.id.vLineGifReward);
        ivRewardTitle = findViewById(R.id.iv_reward_title);
        tvRewardTitle = findViewById(R.id.tv_reward_title);
        ll_time_text = findViewById(R.id.ll_time_text);
        ll_online_time = findViewById(R.id.ll_online_time);
        txt_hour_online = findViewById(R.id.txt_hour_online);
        txt_min_online = findViewById(R.id.txt_min_online);
        txt_ss_online = findViewById(R.id.txt_ss_online);
        iv_time_arrow = findViewById(R.id.iv_time_arrow);

        img_status = findViewById(R.id.img_status);

        // The line name and its arrow appear only on a pad and stay GONE on a phone.
        tk_line_name.setVisibility(Tools.isPad(mContext)?VISIBLE:GONE);
        iv_arrow_net.setVisibility(Tools.isPad(mContext)?VISIBLE:GONE);

        // Sizing runs after all lookups because it reads the layout params of views found above.
        setViewSize();
    }

    /**
     * Shows the arrow beside the time only for a teacher once the class has begun; in every other
     * case it is GONE. A null arrow means the layout is not inflated yet, and the method then
     * returns without change.
     */
    public void isShowTimeArrow() {
        if (iv_time_arrow == null) {
            return;
        }
        if (TKUserUtil.mySelf_isTeacher() && RoomSession.isClassBegin) {
            iv_time_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_time_arrow.setVisibility(View.GONE);
        }
    }

    /**
     * The second block sets the final visibility: the status icon ends VISIBLE only when recording
     * has started and the class has begun. Recording before class start therefore leaves it GONE.
     */
    public void setRecordStatus(boolean isRecordStart) {
        if (img_status != null) {
            img_status.setVisibility(isRecordStart ? VISIBLE : GONE);
        }
        if (img_status != null) {
            if (isRecordStart && RoomSession.isClassBegin) {
                img_status.setVisibility(VISIBLE);
            } else {
                img_status.setVisibility(GONE);
            }
        }
    }

    /**
     * Each cast assumes the view's parent in the XML is a LinearLayout, except cb_member_list,
     * whose parent is a RelativeLayout. Moving a view to another parent type would throw
     * ClassCastException here.
     */
    private void setViewSize() {
        LinearLayout.LayoutParams ivbackParams = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        // Width and height take the same value, so every icon is square: 34 by 34 on a pad, 27 by
        // 27 on a phone.
        ivbackParams.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        ivbackParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        img_back.setLayoutParams(ivbackParams);

        LinearLayout.LayoutParams shareScreenParams = (LinearLayout.LayoutParams) ivShareScreen.getLayoutParams();
        shareScreenParams.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        shareScreenParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        ivShareScreen.setLayoutParams(shareScreenParams);

        LinearLayout.LayoutParams reportProblemParams = (LinearLayout.LayoutParams) ivReportProblem.getLayoutParams();
        reportProblemParams.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        reportProblemParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        ivReportProblem.setLayoutParams(reportProblemParams);

        LinearLayout.LayoutParams speedModeParams = (LinearLayout.LayoutParams) cb_speed_mode.getLayoutParams();
        speedModeParams.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        speedModeParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_speed_mode.setLayoutParams(speedModeParams);

        RelativeLayout.LayoutParams memberListParams = (RelativeLayout.LayoutParams) cb_member_list.getLayoutParams();
        memberListParams.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        memberListParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_member_list.setLayoutParams(memberListParams);

        LinearLayout.LayoutParams playbackListParams = (LinearLayout.LayoutParams) playBackList.getLayoutParams();
        playbackListParams.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        playbackListParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        playBackList.setLayoutParams(playbackListParams);

        LinearLayout.LayoutParams cb_share = (LinearLayout.LayoutParams) share.getLayoutParams();
        cb_share.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        cb_share.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        share.setLayoutParams(cb_share);

        LinearLayout.LayoutParams cb_file_person_media = (LinearLayout.LayoutParams) cb_file_person_media_list.getLayoutParams();
        cb_file_person_media.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        cb_file_person_media.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_file_person_media_list.setLayoutParams(cb_file_person_media);

        LinearLayout.LayoutParams cb_tool = (LinearLayout.LayoutParams) cb_tool_case.getLayoutParams();
        cb_tool.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        cb_tool.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_tool_case.setLayoutParams(cb_tool);

        LinearLayout.LayoutParams layoutButtonParams = (LinearLayout.LayoutParams) cb_layout.getLayoutParams();
        layoutButtonParams.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        layoutButtonParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_layout.setLayoutParams(layoutButtonParams);

        LinearLayout.LayoutParams cb_ctl = (LinearLayout.LayoutParams) cb_control.getLayoutParams();
        cb_ctl.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_ctl.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_control.setLayoutParams(cb_ctl);

        LinearLayout.LayoutParams cb_choosephoto = (LinearLayout.LayoutParams) cb_choose_photo.getLayoutParams();
        cb_choosephoto.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_choosephoto.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_choose_photo.setLayoutParams(cb_choosephoto);

        LinearLayout.LayoutParams ce_eye = (LinearLayout.LayoutParams) eye_protection.getLayoutParams();
        ce_eye.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        ce_eye.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        eye_protection.setLayoutParams(ce_eye);

        LinearLayout.LayoutParams cb_flip = (LinearLayout.LayoutParams) flipCamera.getLayoutParams();
        cb_flip.width = Tools.isPad(mContext) ? padWidth: phoneWidth;
        cb_flip.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        flipCamera.setLayoutParams(cb_flip);

        LinearLayout.LayoutParams settingParams = (LinearLayout.LayoutParams) cb_setting.getLayoutParams();
        settingParams.width = Tools.isPad(mContext) ? padWidth : phoneWidth;
        settingParams.height = Tools.isPad(mContext) ? padWidth : phoneWidth;
        cb_setting.setLayoutParams(settingParams);

        LinearLayout.LayoutParams refreshRoomParams = (LinearLayout.LayoutParams) ivRefreshRoom.getLayoutParams();
        // The refresh, net-line and recording icons use smaller fixed squares, 20 on a pad and 16
        // on a phone, instead of padWidth and phoneWidth.
        refreshRoomParams.width = Tools.isPad(mContext) ? 20: 16;
        refreshRoomParams.height = Tools.isPad(mContext) ? 20 : 16;
        ivRefreshRoom.setLayoutParams(refreshRoomParams);

        LinearLayout.LayoutParams changeNetLineParams = (LinearLayout.LayoutParams) ivChangeNetLine.getLayoutParams();
        changeNetLineParams.width = Tools.isPad(mContext) ? 20: 16;
        changeNetLineParams.height = Tools.isPad(mContext) ? 20 : 16;
        ivChangeNetLine.setLayoutParams(changeNetLineParams);

        LinearLayout.LayoutParams recordParams = (LinearLayout.LayoutParams) img_status.getLayoutParams();
        recordParams.width = Tools.isPad(mContext) ? 20: 16;
        recordParams.height = Tools.isPad(mContext) ? 20 : 16;
        img_status.setLayoutParams(recordParams);
    }

    /**
     * The host gets every event through one of two listeners and must tell the views apart by id.
     * Plain views get the click listener and check boxes get the checked-change listener, so
     * toggling a check box reports its new state.
     */
    public void initOnClick(View.OnClickListener clickListener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {

        txt_class_begin.setOnClickListener(clickListener);
        llyt_back.setOnClickListener(clickListener);
        flipCamera.setOnClickListener(clickListener);
        llyt_time.setOnClickListener(clickListener);

        // cb_choose_photo and the other check boxes report toggles rather than clicks, so the host
        // also receives programmatic setChecked changes.
        cb_choose_photo.setOnCheckedChangeListener(checkedChangeListener);
        cb_control.setOnCheckedChangeListener(checkedChangeListener);
        cb_setting.setOnCheckedChangeListener(checkedChangeListener);
        cb_file_person_media_list.setOnCheckedChangeListener(checkedChangeListener);
        cb_tool_case.setOnCheckedChangeListener(checkedChangeListener);
        cb_layout.setOnCheckedChangeListener(checkedChangeListener);
        cb_member_list.setOnCheckedChangeListener(checkedChangeListener);
        cb_speed_mode.setOnCheckedChangeListener(checkedChangeListener);
        txt_go_big_class.setOnClickListener(clickListener);
        txt_list.setOnClickListener(clickListener);
        txt_disband.setOnClickListener(clickListener);
        ivShareScreen.setOnClickListener(clickListener);
        ivReportProblem.setOnClickListener(clickListener);
        rl_hand_up.setOnClickListener(clickListener);
        eye_protection.setOnCheckedChangeListener(checkedChangeListener);
        share.setOnCheckedChangeListener(checkedChangeListener);
        playBackList.setOnClickListener(clickListener);
        ll_action_bar_item_notice.setOnClickListener(clickListener);
        llyt_net_line.setOnClickListener(clickListener);
        ivRefreshRoom.setOnClickListener(clickListener);

        ll_time_text.setOnClickListener(clickListener);
        ll_online_time.setOnClickListener(clickListener);

        iv_time_arrow.setOnClickListener(clickListener);
    }

    /**
     * Reads the text currently shown in the class clock digits, so the result is whatever the
     * countdown or updateTime wrote last, such as "01:02:05".
     */
    public String getTimeString() {
        return txt_hour.getText().toString() + ":"
                + txt_min.getText().toString() + ":" + txt_ss.getText().toString();
    }


    private CountDownTimer countdownToClass;
    /**
     * Formats each unit to at least two digits: 5 becomes "05". Values of 100 or more still show
     * in full, for example 125 hours shows as "125".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("00");

    /**
     * 上课时间到之前的时间倒计时
     */
    public void onStartNoInClassTime(long diff) {
        // starttime and diff are subtracted as the same unit, and the result is multiplied by 1000
        // for CountDownTimer's milliseconds, so both are treated as seconds.
        long starttime = RoomInfo.getInstance().starttime;
        long diffTime = starttime - diff;

        //上课前倒计时
        if (countdownToClass != null) {
            // A running countdown is cancelled first, so only one timer ever writes to the clock
            // digits. onFinish is called by hand because cancel does not call it, though it is
            // empty now.
            countdownToClass.cancel();
            countdownToClass.onFinish();
            countdownToClass = null;
        }
        
        // The hour, minute and second digits and both colons are shown before the first tick
        // writes into them.
        txt_hour.setVisibility(VISIBLE);
        txt_min.setVisibility(VISIBLE);
        txt_mao_01.setVisibility(VISIBLE);
        txt_mao_02.setVisibility(VISIBLE);
        txt_ss.setVisibility(VISIBLE);
        
        
        // Ticks arrive about once a second until diffTime seconds have passed. If diffTime is zero
        // or negative, the timer finishes without writing digits, and the empty onFinish leaves
        // the previous text.
        countdownToClass = new CountDownTimer(diffTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Breaks the remaining time into hours, minutes and seconds, and moves whole days
                // out of the hours. Example: 90061000 ms gives 90061 s, 1501 min, 25 h and 1 day.
                // That reduces to 01:01:01, with the status line naming one day.
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                long days = hours / 24;
                if (days > 0){
                    seconds -= minutes * 60;
                    minutes -= hours * 60;
                    hours -= days * 24;
                }else {
                    seconds -= minutes * 60;
                    minutes -= hours * 60;
                }
                String hour = decimalFormat.format(hours);
                String min = decimalFormat.format(minutes);
                String ss = decimalFormat.format(seconds);
                txt_hour.setText(hour);
                txt_min.setText(min);
                txt_ss.setText(ss);

                // The status line always starts with the countdown label. It adds the formatted
                // day string, which takes the day count as its argument, only when at least one
                // whole day remains.
                tv_statue.setText(mContext.getString(R.string.tk_countdown_to_class)+"  "+(days > 0 ? mContext.getString(R.string.tk_countdown_to_class_in_day,days+"") : ""));
            }

            @Override
            public void onFinish() {

            }
        };
        countdownToClass.start();
    }

    /**
     * Stops the countdown without changing the digits it last wrote. A second call does nothing
     * because the field is then null.
     */
    public void onStopTime() {
        if (countdownToClass != null) {
            countdownToClass.cancel();
            countdownToClass.onFinish();
            countdownToClass = null;
        }

    }

    /**
     * Teachers and patrol users lose the document button while sharing the screen and get it back
     * when sharing stops. Everyone else has the photo upload button offered only when not sharing,
     * still subject to the rules in onImageUpload. ToolsPopupWindow is told about the change in
     * both cases.
     */
    public void onShareScreenTabbarUi(boolean isStartShareScreen) {
        if (TKUserUtil.mySelf_isTeacher() || TKUserUtil.mySelf_isPatrol()) {
            cb_file_person_media_list.setVisibility(isStartShareScreen ? View.GONE : View.VISIBLE);
        } else {
            onImageUpload(!isStartShareScreen);
        }

        ToolsPopupWindow.getInstance().screenShare();
    }

    /**
     * The flag can only offer the button, and the later checks can only hide it. Non-students
     * never see it. A student with a canupload property sees it only when that property is true. A
     * student without the property falls back to the room-level setting from RoomController.
     */
    public void onImageUpload(boolean flag) {

        if (!TKUserUtil.mySelf_isStudent()) {
            cb_choose_photo.setVisibility(View.GONE);
        } else {

            cb_choose_photo.setVisibility(flag ? View.VISIBLE : View.GONE);

            // The user's own canupload property takes precedence over the room setting; the room
            // setting is used only when the property is absent.
            if (TKUserUtil.mySelf().getProperties().containsKey("canupload")) {
                if (!Tools.isTrue(TKUserUtil.mySelf().getProperties().get("canupload"))) {
                    cb_choose_photo.setVisibility(View.GONE);
                }
            } else {
                if (!RoomController.isShowUploadImageCourse()) {
                    cb_choose_photo.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Passing true resets the class clock to 00:00:00 and skips the calculation.
     */
    public void updateTime(boolean isclear) {
        if (isclear) {
            txt_hour.setText("00");
            txt_min.setText("00");
            txt_ss.setText("00");
            return;
        }
        // localTime is treated as a count of seconds. For example, 3725 gives min 62 and hour 1,
        // so the clock shows 01:02:05. Hours are not wrapped at 24.
        long times = RoomOperation.localTime;
        long min = times / 60;
        long hour = min / 60;
        String h = decimalFormat.format(hour);
        String m = decimalFormat.format(min - hour * 60);
        String s = decimalFormat.format(times - min * 60);
        txt_hour.setText(h);
        txt_min.setText(m);
        txt_ss.setText(s);
    }

    /**
     * Passing true resets the online clock to 00:00:00, and the onlineTime argument is then
     * ignored.
     */
    public void updateOnlineTime(boolean isclear, long onlineTime) {
        if (isclear) {
            txt_hour_online.setText("00");
            txt_min_online.setText("00");
            txt_ss_online.setText("00");
            return;
        }
        // The online time is clamped to no more than the class clock. For example, with localTime
        // 600 and onlineTime 900, the display shows 600 seconds, that is 00:10:00.
        onlineTime = RoomOperation.localTime <= onlineTime ? RoomOperation.localTime : onlineTime;
        long times = onlineTime;
        long min = times / 60;
        long hour = min / 60;
        String h = decimalFormat.format(hour);
        String m = decimalFormat.format(min - hour * 60);
        String s = decimalFormat.format(times - min * 60);
        txt_hour_online.setText(h);
        txt_min_online.setText(m);
        txt_ss_online.setText(s);
    }

    /**
     * 显示时间布局
     *
     * @param flag 0 显示 ll_time_text, 其他值显示 ll_online_time
     */

    public void showTimeType(int flag) {
        // The switch happens only while isAlreadyBegin is false. After that, both time layouts
        // keep whatever visibility they last had.
        if(!RoomOperation.getInstance().isAlreadyBegin)
        {
            ll_time_text.setVisibility(flag==0?View.VISIBLE:View.GONE);
            ll_online_time.setVisibility(flag==0?View.GONE:View.VISIBLE);
        }
    }
    
    
    /**
     * Casting assumes this bar's parent is a RelativeLayout. It is only valid after the bar has
     * been added to a parent, because getLayoutParams is null before that.
     */
    public RelativeLayout.LayoutParams getTitleBarLayoutParams() {
        return (RelativeLayout.LayoutParams) this.getLayoutParams();
    }


    /**
     * The tag marks that this method hid the button. Hiding only acts if the button is visible,
     * and restoring only acts if the tag is set. So a button that was GONE before hiding stays
     * GONE after restoring. Repeated hides keep the tag, and a restore without an earlier hide
     * does nothing.
     */
    public void hideToolView(boolean hide){
        if (hide){
            if(cb_tool_case.getVisibility() == VISIBLE){
                cb_tool_case.setTag(true);
                cb_tool_case.setVisibility(View.GONE);
            }
        }else {
            if (cb_tool_case.getTag() != null){
                cb_tool_case.setTag(null);
                cb_tool_case.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * true enables the control button with its selectable background. false disables it with an
     * unselected background. Each background has a dark and a light variant, picked when
     * isDeepColorMode returns 1 or not. This acts on the static field, so some bar must have been
     * inflated first.
     */
    public static void setToolsBg(boolean dis){
        if(dis)
        {
            if(SkinUtil.getInstance().isDeepColorMode()==1) {

                cb_control.setBackgroundResource(R.drawable.tk_selector_control_black);

            }else {
                cb_control.setBackgroundResource(R.drawable.tk_selector_control);
            }

        }
        else
        {
            if(SkinUtil.getInstance().isDeepColorMode()==1)
                cb_control.setBackgroundResource(R.drawable.tk_control_unselect_deep);
            else
                cb_control.setBackgroundResource(R.drawable.tk_control_unselect_undeep);
        }
        // The enabled state follows the same flag as the background, so a greyed-out button also
        // ignores taps.
        cb_control.setEnabled(dis);
        // ToolsPopupWindow receives the inverse flag: disabling the control button passes true to
        // updateForGrouping.
        ToolsPopupWindow.getInstance().updateForGrouping(!dis);
    }

    private void initData() {
    }

}
