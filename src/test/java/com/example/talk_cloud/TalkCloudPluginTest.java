/*
 * Robolectric tests call talk_cloud's joinRoom and getVersion through DartSide and check which
 * classroom opens, which toasts refused joins show, and how class begins for the teacher and for a
 * later student. room() builds the join arguments. With their passwords, serial 100001 opens the
 * one-to-one classroom and serial 100002 the one-to-many one. The teacher case changes userrole to
 * 0.
 */
package com.example.talk_cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivovex.plus.BuildConfig;
import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.ui.activity.BaseClassRoomActivity;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.OneToOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TalkCloudPluginTest {
    /**
     * A new mutable map is built on each call, so a test can change a key, as the teacher test
     * does with userrole.
     */
    private static Map<String, Object> room(String serial, String password) {
        Map<String, Object> args = new HashMap<>();
        args.put("host", "localhost");
        args.put("port", 8080);
        args.put("serial", serial);
        args.put("password", password);
        args.put("nickname", "Ann");
        args.put("userrole", 2);
        return args;
    }

    @Test
    public void joinRoomOpensTheClassroomOfTheRoomsTypeWithItsName() {
        DartSide dart = new DartSide();
        // The reply is success, and the room's type decides the classroom class while its name
        // shows in the title.
        assertEquals("call talk_cloud joinRoom -> success true", dart.call("talk_cloud", "joinRoom", room("100001", "1111")));
        assertTrue(dart.top() instanceof OneToOneActivity);
        assertTrue(dart.texts().contains("Maths one to one"));
        // Back leaves the first classroom, so the second join opens on top of the first screen
        // alone.
        dart.back();
        dart.call("talk_cloud", "joinRoom", room("100002", "2222"));
        assertTrue(dart.top() instanceof OneToManyActivity);
        assertTrue(dart.texts().contains("English one to many"));
    }

    @Test
    public void refusedJoinToastsAndOpensNothing() {
        DartSide dart = new DartSide();
        // A wrong password fails with 4002 and an unknown serial with 4001; both only show a
        // toast, so the first screen stays alone.
        dart.call("talk_cloud", "joinRoom", room("100001", "0000"));
        dart.call("talk_cloud", "joinRoom", room("999999", ""));
        assertEquals(1, dart.screens.size());
        assertTrue(dart.log.contains("toast onEnterRoomFailed: 4002 wrong password for room 100001"));
        assertTrue(dart.log.contains("toast onEnterRoomFailed: 4001 room 999999 does not exist"));
    }

    @Test
    public void joinRoomWithoutAMapAnswersTheErrorAndGetVersionTheVersion() {
        DartSide dart = new DartSide();
        // A null argument is refused with talk_cloud_invalid_arguments, while getVersion answers
        // BuildConfig's version name as a quoted string.
        assertEquals("call talk_cloud joinRoom -> error talk_cloud_invalid_arguments joinRoom requires a map argument.",
                dart.call("talk_cloud", "joinRoom", null));
        assertEquals("call talk_cloud getVersion -> success \"" + BuildConfig.VERSION_NAME + "\"",
                dart.call("talk_cloud", "getVersion", null));
        // No log line starts with "activity", so neither call opened a screen.
        assertFalse(dart.log.stream().anyMatch(line -> line.startsWith("activity")));
    }

    @Test
    public void theTeachersBeginButtonBeginsTheClassWhoseTimeCountsAndAStudentFollowsAClassBegunByTheTeacher() {
        DartSide dart = new DartSide();
        Map<String, Object> teacher = room("100001", "1111");
        teacher.put("userrole", 0);
        dart.call("talk_cloud", "joinRoom", teacher);
        BaseClassRoomActivity classroom = (BaseClassRoomActivity) dart.top();
        assertTrue(dart.texts().contains("Class not begun"));
        // The teacher's begin button publishes a saved ClassBegin; after 3.5 s the title timer
        // shows whole seconds, 00:00:03, and the begin button is gone.
        classroom.titleBarView.txt_class_begin.performClick();
        dart.waitFor(3500);
        assertNotNull(TKRoomManager.getInstance().getSavedMsg("ClassBegin"));
        assertTrue(dart.texts().contains("In class"));
        assertFalse(dart.texts().contains("Begin class"));
        assertEquals("00:00:03", classroom.titleBarView.getTimeString());
        dart.back();

        dart.call("talk_cloud", "joinRoom", room("100002", "2222"));
        classroom = (BaseClassRoomActivity) dart.top();
        assertFalse(dart.texts().contains("Begin class"));
        // The ClassBegin saved in the first room is not there in the new room, so the student
        // starts in a class not yet begun.
        assertNull(TKRoomManager.getInstance().getSavedMsg("ClassBegin"));
        // A ClassBegin published by another peer begins the class for the student; 1.5 s later the
        // timer reads 00:00:01.
        TKRoomManager.getInstance().deliverRemoteMsg("ClassBegin", "ClassBegin", "{}", "teacher-1");
        dart.waitFor(1500);
        assertTrue(dart.texts().contains("In class"));
        assertEquals("00:00:01", classroom.titleBarView.getTimeString());
    }
}
