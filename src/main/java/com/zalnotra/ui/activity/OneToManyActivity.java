package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talmeno.Constant;
import com.zalnotra.ui.view.guide.GuideTeacher;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.TKUserUtil;

/**
 * The classroom of a one-to-many room.
 */
public class OneToManyActivity extends BaseClassRoomActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A teacher is guided through the title bar until the guide is told not to show again.
        if (TKUserUtil.mySelf_isTeacher() && !SharePreferenceUtil.getBoolean(this, "isNewGuideManyTeacher", false)) {
            titleBarView.post(() -> {
                Constant.toolBarHeight = titleBarView.getHeight();
                ((ViewGroup) titleBarView.getParent()).addView(new GuideTeacher(this, 0, false, 0, 0,
                        titleBarView.cb_file_person_media_list.getVisibility() == View.VISIBLE));
            });
        }
    }
}
