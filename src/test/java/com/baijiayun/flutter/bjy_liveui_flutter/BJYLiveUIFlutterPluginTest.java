/*
 * Robolectric tests that drive the live-room plugin through DartSide, as Dart code would, and then
 * check the activity on top, the texts it shows and the lines in dart.log. Each scenario calls
 * initSDK and then one of the plugin's start methods. The log holds call replies as "call
 * <channel> <method> -> <result>", plugin events as "event <channel> <name> <arguments>", and also
 * closings and shown dialogs. Assertions on the last log lines therefore check both which messages
 * came and the order they came in.
 */
package com.baijiayun.flutter.bjy_liveui_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baijiayun.liveuiee.LiveEERoomActivity;
import com.brivovex.plus.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BJYLiveUIFlutterPluginTest {
    /**
     * Channel the live plugin answers on; every call and event line the tests match starts with it
     * after "call " or "event ".
     */
    private static final String CHANNEL = "bjy_liveui_flutter";
    /**
     * Event line logged once a room has been entered; the tests expect it to be the last line
     * after a successful start.
     */
    private static final String SUCCESS = "event bjy_liveui_flutter onEnterRoomSuccess null";
    /**
     * Event line for leaving a room, with code 0 and an empty message, as the log prints the map.
     */
    private static final String EXIT = "event bjy_liveui_flutter onExitRoom {code=0, message=}";

    private final DartSide dart = new DartSide();

    /**
     * Calls initSDK before every start, so a test that opens several rooms in a row also
     * re-initialises before each one. The config map is put in as given and callers pass an empty
     * HashMap.
     */
    private void startByCode(String template, String code, String userName, Map<String, Object> config) {
        Map<String, Object> args = new HashMap<>();
        args.put("template", template);
        args.put("code", code);
        args.put("userName", userName);
        args.put("config", config);
        dart.call(CHANNEL, "initSDK", Map.of("domain", "brivovex"));
        dart.call(CHANNEL, "startLiveByCodeWithLayoutTemplateAndCodeAndUserName", args);
    }

    /**
     * Newest log line; on an empty log the index is -1 and get throws.
     */
    private String last() {
        return dart.log.get(dart.log.size() - 1);
    }

    @Test
    public void startByCodeOpensTheRoomOfEachTemplate() {
        // Each pair is a layout template and the activity class that template is expected to open.
        String[][] rooms = {{"triple", "com.baijiayun.live.ui.LiveMainActivity"},
                {"enterprise", "com.baijiayun.liveuiee.LiveEERoomActivity"},
                {"sell", "com.baijiayun.liveshow.ui.LiveShowActivity"},
                {"professional", "com.baijiayun.groupclassui.InteractiveClassActivity"}};
        for (String[] room : rooms) {
            startByCode(room[0], "fair24", "Code " + room[0], new HashMap<>());
            assertEquals(room[1], dart.top().getClass().getName());
            // the rooms that show more than these show them first; the speakers list of the enterprise room names
            // every user, as the users of the rooms before it are still in
            assertEquals(Arrays.asList("Winter book fair", "Code " + room[0]), dart.texts().subList(0, 2));
            // SUCCESS is the final line while the call's success reply is only required somewhere
            // in the log, so the enter event must come after the reply.
            assertEquals(SUCCESS, last());
            assertTrue(dart.log.contains("call bjy_liveui_flutter startLiveByCodeWithLayoutTemplateAndCodeAndUserName -> success null"));
        }
    }

    @Test
    public void startBySignEntersAsTheUserOfTheMapWithItsFlags() {
        // initSDK answers with a success and a null result.
        assertEquals("call bjy_liveui_flutter initSDK -> success null",
                dart.call(CHANNEL, "initSDK", Map.of("domain", "brivovex")));
        assertEquals("call bjy_liveui_flutter startLiveBySignWithLayoutTemplateAndRoomIDAndSignAndUserInfo -> success null",
                dart.call(CHANNEL, "startLiveBySignWithLayoutTemplateAndRoomIDAndSignAndUserInfo", Map.of(
                "roomID", "22120100001", "sign", "1f4df8ae20a5e0628e737f3100726a27", "template", "enterprise",
                "userInfo", Map.of("name", "Sign Ada", "number", "s-1042", "type", 0, "screenShot", false))));
        // The first text shown is the title of the room with this ID.
        assertEquals("Algebra I, lesson 3", dart.texts().get(0));
        assertEquals("Sign Ada", ((LiveEERoomActivity) dart.top()).getRouterViewModel().getLiveRoom().getCurrentUser().name);
        assertEquals(SUCCESS, last());
        // The test expects screenShot false in userInfo to appear as FLAG_SECURE on the room's
        // window; masking the window flags with it gives non-zero only when it is set.
        assertTrue((dart.top().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void anUnknownCodeGivesEnterRoomFailAndClosesTheRoom() {
        // A join code the room lookup does not know.
        startByCode("triple", "nosuch", "Unknown", new HashMap<>());
        // The two final lines must be the failure event, with code 1001 and the code in its
        // message, and then the closing of the room.
        assertEquals(Arrays.asList("event bjy_liveui_flutter onEnterRoomFail {code=1001, message=unknown join code nosuch}",
                "closed 1"), dart.log.subList(dart.log.size() - 2, dart.log.size()));
        // After the failure the main activity is on top again, so no room is left open.
        assertEquals(dart.main(), dart.top());
    }

    @Test
    public void backLeavesTheTripleRoomAtOnceWhileOtherRoomsAskFirst() {
        startByCode("triple", "alg103", "Back Lin", new HashMap<>());
        // The triple room leaves at once: the exit event and the closing are the last two lines.
        dart.back();
        assertEquals(Arrays.asList(EXIT, "closed 1"), dart.log.subList(dart.log.size() - 2, dart.log.size()));

        startByCode("enterprise", "alg103", "Back Mei", new HashMap<>());
        dart.back();
        // The enterprise room answers back with a dialog, logged with its class name, and has not
        // left yet.
        assertEquals("dialog androidx.appcompat.app.AlertDialog", last());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The exit is checked only after dart.settle(), as in the other tests after a click that
        // ends a screen.
        dart.settle();
        assertEquals(Arrays.asList(EXIT, "closed 1"), dart.log.subList(dart.log.size() - 2, dart.log.size()));
    }

    @Test
    public void theSameUserInATripleRoomTwiceIsAskedToLeave() {
        startByCode("triple", "alg103", "Twice", new HashMap<>());
        // The same user name enters the same triple room a second time without the first having
        // left.
        startByCode("triple", "alg103", "Twice", new HashMap<>());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must be exactly this text.
        assertEquals("已在其他设备观看", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing has left before the dialog is confirmed.
        assertFalse(dart.log.contains(EXIT));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dart.settle();
        // Confirming gives the exit event followed by the line "closed 2".
        assertEquals(Arrays.asList(EXIT, "closed 2"), dart.log.subList(dart.log.size() - 2, dart.log.size()));
    }
}
