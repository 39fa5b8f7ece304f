/*
 * Drives the live-class screen through DartSide, which sends the Flutter method calls that init
 * the SDK and enter a room, then checks the toolbox popup, the drag behaviour of its button and
 * how a disabled SettingSwitch looks. Each test enters a room first, by a code as a student or by
 * a signed room id as a teacher, because the views it reads live on the Activity that DartSide
 * opens on top. Touches are synthetic MotionEvents followed by a main-looper idle, so posted work
 * and popups exist before the asserts. Toolbox contents are read by walking the popup's view tree
 * for TextView texts in layout order.
 */
package com.baijiayun.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baijiayun.live.ui.widget.SettingSwitch;
import com.brivovex.plus.DartSide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveMainActivityTest {
    /**
     * Both start helpers send on this channel, and a room is entered only through calls on it.
     */
    private static final String CHANNEL = "bjy_liveui_flutter";

    /**
     * Its constructor starts MainActivity, and every later screen is reached through top().
     */
    private final DartSide dart = new DartSide();

    /**
     * initSDK is sent on each entry, before the start call. No user type is passed, and the tests
     * treat this path as the student view.
     */
    private void startByCode(String userName) {
        dart.call(CHANNEL, "initSDK", Map.of("domain", "brivovex"));
        dart.call(CHANNEL, "startLiveByCodeWithLayoutTemplateAndCodeAndUserName", Map.of(
                "code", "alg103", "userName", userName, "template", "triple", "config", Map.of()));
    }

    /**
     * Enters the fixed room as a teacher of type 1. The sign is the MD5 of the room id, the number
     * and a fixed suffix joined by colons, written as lowercase hex.
     */
    private void startAsTeacher(String number) throws Exception {
        // The signum 1 keeps the digest non-negative. %032x restores leading zeros that BigInteger
        // drops, so a digest starting with a zero byte still gives 32 hex digits.
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("22120100001:" + number + ":k3v9-algebra").getBytes("UTF-8"))));
        dart.call(CHANNEL, "initSDK", Map.of("domain", "brivovex"));
        dart.call(CHANNEL, "startLiveBySignWithLayoutTemplateAndRoomIDAndSignAndUserInfo", Map.of(
                "roomID", "22120100001", "sign", sign, "template", "triple",
                "userInfo", Map.of("name", "Teacher " + number, "number", number, "type", 1)));
    }

    /**
     * Coordinates are local to the view. Each event gets its own timestamp, so a DOWN sent and
     * then an UP sent at the same point reads as a quick tap.
     */
    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once dispatch returns, so the view must not keep it.
        event.recycle();
        // Runs what the touch posted, such as a click or a popup show, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbox button through its drag layout and answers the toolbox it opened. */
    private PopupWindow openToolbox() {
        // The press and the release land on the same point, so the layout takes them as a tap
        // rather than a drag.
        View dragLayout = dart.top().findViewById(R.id.live_toolbox_drag_layout);
        touch(dragLayout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(dragLayout, MotionEvent.ACTION_UP, 10, 10);
        // This is the last popup the app showed, so if the tap opened nothing it can be an older
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Depth first, parent before children, so texts come out in layout order. Unlike DartSide's
     * helper, it keeps hidden and empty TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static List<String> tools(PopupWindow toolbox) {
        List<String> texts = new ArrayList<>();
        collectTexts(toolbox.getContentView(), texts);
        return texts;
    }

    @Test
    public void theToolboxShowsEveryToolToATeacherAndFewerToAStudent() throws Exception {
        startAsTeacher("t-901");
        PopupWindow toolbox = openToolbox();
        assertTrue(toolbox.isShowing());
        assertEquals(Arrays.asList("计时器", "答题器", "抢答器", "红包雨", "点名"), tools(toolbox));
        assertEquals(180, toolbox.getWidth());
        // Dismissed so that the teacher's popup is not showing while the student's room is
        // entered.
        toolbox.dismiss();

        startByCode("Toolbox student");
        toolbox = openToolbox();
        assertEquals(Arrays.asList("答题器", "点名"), tools(toolbox));
        assertEquals(120, toolbox.getWidth());
    }

    @Test
    public void aStudentMayNotStartTheAnswererAndTheToolboxStaysOpen() {
        startByCode("Answerer student");
        PopupWindow toolbox = openToolbox();
        // The content view holds rows of tool views. For a student the first tool of the first row
        // is the answerer, as the order checked in the test above shows.
        ViewGroup rows = (ViewGroup) toolbox.getContentView();
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        // The refusal comes only as a toast, and the click leaves the popup open.
        assertEquals("没有发起答题器的权限", ShadowToast.getTextOfLatestToast());
        assertTrue(toolbox.isShowing());
    }

    @Test
    public void draggingTheToolboxButtonMovesItAndOpensNothing() {
        startByCode("Drag student");
        View dragLayout = dart.top().findViewById(R.id.live_toolbox_drag_layout);
        int left = dragLayout.getLeft();
        // The gap from the button's right edge to its parent's right edge. After the drag,
        // rightMargin must grow by exactly the distance moved.
        int rightMargin = ((View) dragLayout.getParent()).getWidth() - dragLayout.getRight();
        touch(dragLayout, MotionEvent.ACTION_DOWN, 10, 10);
        touch(dragLayout, MotionEvent.ACTION_MOVE, 30, 30);
        // A 20 px move each way does not shift the button yet.
        assertEquals(left, dragLayout.getLeft());
        touch(dragLayout, MotionEvent.ACTION_MOVE, -90, 10);
        touch(dragLayout, MotionEvent.ACTION_UP, -90, 10);
        // The pointer moved from x 10 to x -90, 100 px left of the press, so left falls by 100 and
        // the right margin grows by 100.
        assertEquals(left - 100, dragLayout.getLeft());
        assertEquals(rightMargin + 100, ((ViewGroup.MarginLayoutParams) dragLayout.getLayoutParams()).rightMargin);
        // Null means no popup was shown at all, so a release that ends a drag opens nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void aDisabledSettingSwitchDimsItsTrackAndThumb() {
        startByCode("Switch student");
        // Built directly on the top Activity and never added to a window. Disabling sets both
        // drawables to alpha 128, half of 255.
        SettingSwitch settingSwitch = new SettingSwitch(dart.top());
        settingSwitch.setEnabled(false);
        assertEquals(128, settingSwitch.getTrackDrawable().getAlpha());
        assertEquals(128, settingSwitch.getThumbDrawable().getAlpha());
        settingSwitch.setEnabled(true);
        assertEquals(255, settingSwitch.getTrackDrawable().getAlpha());
    }
}
