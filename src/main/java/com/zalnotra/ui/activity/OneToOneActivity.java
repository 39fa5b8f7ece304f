package com.zalnotra.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.talmeno.Constant;
import com.zalnotra.ui.view.guide.GuideTeacherOneToOne;
import com.zalnotra.utils.SharePreferenceUtil;
import com.zalnotra.utils.TKUserUtil;

/**
 * The classroom of a one-to-one room.
 */
public class OneToOneActivity extends BaseClassRoomActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A teacher is guided through the title bar until the guide is told not to show again.
        if (TKUserUtil.mySelf_isTeacher() && !SharePreferenceUtil.getBoolean(this, "isNewGuide", false)) {
            titleBarView.post(() -> {
                Constant.toolBarHeight = titleBarView.getHeight();
                ((ViewGroup) titleBarView.getParent()).addView(new GuideTeacherOneToOne(this, 0, false, 0, 0, 0, 0));
            });
        }
    }
}
