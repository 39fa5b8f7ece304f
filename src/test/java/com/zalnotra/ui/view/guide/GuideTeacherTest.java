/*
 * Drives a teacher through the classroom's first-run guide after joining rooms over the dart
 * channel, clicking each step's next button and checking which step panel shows. The room 100002
 * walk goes one, three, two, four, five, and ticking the remember box before the last step stores
 * a preference flag, so a rejoin gets no guide. The room 100001 walk goes five, four, three, two,
 * and a student later joining that room gets no guide.
 */
package com.zalnotra.ui.view.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuideTeacherTest {
    private final DartSide dart = new DartSide();

    /**
     * Joins with the nickname Tom and the given role, then returns whatever activity dart.top()
     * reports, which the tests use as the classroom.
     */
    private Activity join(String serial, String password, int role) {
        Map<String, Object> args = new HashMap<>();
        args.put("serial", serial);
        args.put("password", password);
        args.put("nickname", "Tom");
        args.put("userrole", role);
        dart.call("talk_cloud", "joinRoom", args);
        return dart.top();
    }

    /**
     * Settling after the click lets the step change take effect before the caller checks the next
     * panel.
     */
    private void next(Activity classroom, int id) {
        classroom.findViewById(id).performClick();
        dart.settle();
    }

    @After
    public void leave() {
        // Leaving after each test keeps one test's room from carrying into the next join.
        TKRoomManager.getInstance().leaveRoom();
    }

    @Test
    public void oneToManyTeacherIsGuidedStepByStepUntilToldNotToShowAgain() {
        Activity classroom = join("100002", "2222", 0);
        View guide = classroom.findViewById(R.id.tk_rl_content);
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.llyt_one).getVisibility());
        next(classroom, R.id.next_step_one);
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.llyt_three).getVisibility());
        next(classroom, R.id.next_step_three);
        next(classroom, R.id.next_step_two);
        next(classroom, R.id.next_step_four);
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.llyt_five).getVisibility());
        ((CheckBox) classroom.findViewById(R.id.cb_guide_remember)).setChecked(true);
        next(classroom, R.id.next_step_five);
        assertFalse(((View) guide.getParent()).isShown());
        // The flag defaults to false when absent, so true proves the remember tick was written.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE)
                .getBoolean("isNewGuideManyTeacher", false));
        dart.back();
        // Null, not just hidden: a rejoin as teacher builds no guide view at all.
        assertNull(join("100002", "2222", 0).findViewById(R.id.tk_rl_content));
    }

    @Test
    public void oneToOneTeacherGuideEndsAtStepTwoAndStudentsSeeNone() {
        Activity classroom = join("100001", "1111", 0);
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.llyt_five).getVisibility());
        next(classroom, R.id.next_step_five);
        assertEquals(View.VISIBLE, classroom.findViewById(R.id.llyt_four).getVisibility());
        next(classroom, R.id.next_step_four);
        next(classroom, R.id.next_step_three);
        next(classroom, R.id.next_step_two);
        assertFalse(classroom.findViewById(R.id.tk_rl_content).isShown());
        dart.back();
        // Rejoins with role 2, so null shows a student gets no guide layout.
        assertNull(join("100001", "1111", 2).findViewById(R.id.tk_rl_content));
    }
}
