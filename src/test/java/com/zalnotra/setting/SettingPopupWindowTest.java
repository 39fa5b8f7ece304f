/*
 * Joins a classroom as a student (user role 2), with the privacy agreement already accepted in
 * shared preferences. Each test opens the settings popup from the title bar's setting button and
 * clicks its rows. The camera switch toggles the user's disable-video flag, the mic switch moves
 * the publish state between 3 and 2, and the privacy row opens WebViewActivity. Every click is
 * followed by dart.settle() so that room and UI work has finished before anything is asserted. The
 * After method dismisses the shared popup and leaves the room.
 */
package com.zalnotra.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.zalnotra.R;
import com.zalnotra.ui.activity.BaseClassRoomActivity;
import com.zalnotra.ui.activity.WebViewActivity;
import com.zalnotra.utils.TKUserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingPopupWindowTest {
    private DartSide dart;
    private BaseClassRoomActivity classroom;

    @Before
    public void joinAsStudent() {
        // commit writes synchronously, so the flag is stored before joinRoom runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("RoomNuberAndNick", Context.MODE_PRIVATE)
                .edit().putBoolean("Privacy_Agreement", true).commit();
        dart = new DartSide();
        Map<String, Object> args = new HashMap<>();
        args.put("serial", "100002");
        args.put("password", "2222");
        args.put("nickname", "Ann");
        args.put("userrole", 2);
        dart.call("talk_cloud", "joinRoom", args);
        classroom = (BaseClassRoomActivity) dart.top();
    }

    @After
    public void leave() {
        // SettingPopupWindow is reached through getInstance. Dismissing it here keeps a popup left
        // open by one test from showing in the next.
        SettingPopupWindow.getInstance().dismiss();
        TKRoomManager.getInstance().leaveRoom();
    }

    private View openSettings() {
        classroom.titleBarView.cb_setting.performClick();
        // The popup is looked up as the latest PopupWindow the application shadow saw, only after
        // settle has run the pending work.
        dart.settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private void click(View settings, int id) {
        settings.findViewById(id).performClick();
        dart.settle();
    }

    @Test
    public void titleBarSettingsOpenThePopupAndTheCameraSwitchTurnsTheCameraOff() {
        View settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_disable_camera).getVisibility());
        click(settings, R.id.disable_camera_iv);
        assertTrue(TKUserUtil.mySelf().isDisableVideo());
        click(settings, R.id.disable_camera_iv);
        assertFalse(TKUserUtil.mySelf().isDisableVideo());
        // A second tap on the same title-bar button closes the popup.
        classroom.titleBarView.cb_setting.performClick();
        assertFalse(SettingPopupWindow.getInstance().isShowing());
    }

    @Test
    public void micSwitchTakesTheAudioOutOfWhatIsPublishedAndPutsItBack() {
        // Starts from publish state 3. One mic click gives 2, and a second click gives 3 again.
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), "__all", "publishstate", 3);
        View settings = openSettings();
        click(settings, R.id.disable_audio_iv);
        assertEquals(2, TKUserUtil.mySelf().getPublishState());
        click(settings, R.id.disable_audio_iv);
        assertEquals(3, TKUserUtil.mySelf().getPublishState());
        // The video stays published whichever way the mic switch goes.
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), "__all", "publishstate", 2);
        // The state was set to 2 directly just above, yet this click is still expected to leave it
        // at 2.
        click(settings, R.id.disable_audio_iv);
        assertEquals(2, TKUserUtil.mySelf().getPublishState());
        TKRoomManager.getInstance().changeUserProperty(TKUserUtil.mySelf().getPeerId(), "__all", "publishstate", 3);
        click(settings, R.id.disable_audio_iv);
        assertEquals(3, TKUserUtil.mySelf().getPublishState());
    }

    @Test
    public void privacyProtocolRowOpensTheWebPage() {
        click(openSettings(), R.id.privacy_protocol_ll);
        assertTrue(dart.top() instanceof WebViewActivity);
        // dart.log records started activities with their extras, and the privacy row's intent must
        // carry type 3.
        assertTrue(dart.log.contains("activity com.zalnotra.ui.activity.WebViewActivity {type=3}"));
    }
}
