package com.zalnotra.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.entity.RoomUser;
import com.talmeno.manage.WBSession;
import com.talmeno.viewUi.WBView;
import com.zalnotra.R;
import com.zalnotra.room.RoomInfo;
import com.zalnotra.room.RoomSession;
import com.zalnotra.room.RoomVariable;
import com.zalnotra.setting.SettingPopupWindow;
import com.zalnotra.ui.dialog.CourseDialog;
import com.zalnotra.ui.view.ClassRoomTitleBarView;

/**
 * The classroom of the joined room: its title bar shows the room's name and the class state, and its
 * back button leaves the room.
 */
public class BaseClassRoomActivity extends TKBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public ClassRoomTitleBarView titleBarView;
    private CourseDialog courseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WBSession.DocServerAddr = Uri.parse(RoomVariable.getInstance().getBaseUrl()).getHost();
        TKRoomManager.getInstance().registerRoomObserver(WBSession.getInstance());
        setContentView(R.layout.tk_activity_class_room);
        RoomUser mySelf = TKRoomManager.getInstance().getMySelf();
        ((WBView) findViewById(R.id.wb_view)).setEnableTouch(mySelf.getRole() == 0 || mySelf.isCanDraw());
        titleBarView = findViewById(R.id.title_bar_view);
        titleBarView.initOnClick(this, this);
        ((TextView) titleBarView.findViewById(R.id.tk_tv_room_name)).setText(RoomInfo.getInstance().getRoomName());
        titleBarView.tv_statue.setText(RoomSession.isClassBegin ? R.string.tk_class_begun : R.string.tk_class_not_begun);
        titleBarView.updateTime(!RoomSession.isClassBegin);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llyt_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_setting) {
            if (isChecked) {
                SettingPopupWindow.getInstance().setOnDisMissListener(new SettingPopupWindow.OnDisMissListener() {
                    @Override
                    public void onDisMiss() {
                        titleBarView.cb_setting.setChecked(false);
                    }

                    @Override
                    public void openMyVideo(boolean isOpen) {
                    }
                });
                SettingPopupWindow.getInstance().showPopupWindow(this, titleBarView, buttonView, titleBarView, true);
            } else {
                SettingPopupWindow.getInstance().dissmis();
            }
        } else if (buttonView.getId() == R.id.cb_file_person_media_list) {
            if (isChecked) {
                courseDialog = new CourseDialog(this);
                courseDialog.setOnDismissListener(dialog -> titleBarView.cb_file_person_media_list.setChecked(false));
                courseDialog.show();
            } else if (courseDialog != null) {
                courseDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        SettingPopupWindow.getInstance().dissmis();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        TKRoomManager.getInstance().leaveRoom();
        super.onBackPressed();
    }
}
