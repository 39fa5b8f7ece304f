/*
 * Enters the enterprise-template room through DartSide and checks LiveEERoomActivity: its title,
 * panel fragments and tabs, the speakers list as users join and leave, the screen-mirror dialog
 * opened from the more menu, and the second layout's fixed-size picture list. Several tests enter
 * the same room code twice on one DartSide, so two room Activities stay alive and each sees the
 * other as a user. The After hook quits every room above MainActivity, so the next test finds the
 * room empty. Speaker changes land on a delay, which passOneSecond advances on the main looper
 * before the list is read. Lists are read by child position, so a RecyclerView must be laid out
 * with current data before texts reads it.
 */
package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorAdapter;
import com.baijiayun.livebase.widgets.dialog.screenmirror.ScreenMirrorDialog;
import com.baijiayun.liveuiee.common.LiveEECommonDialog;
import com.baijiayun.liveuiee.spealist.LiveEESpeakFragment;
import com.brivovex.plus.DartSide;
import com.google.android.material.tabs.TabLayout;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveEERoomActivityTest {
    private final DartSide dart = new DartSide();

    /**
     * The cast fails if the start call opened anything other than a room screen.
     */
    private LiveEERoomActivity enter(String code, String userName) {
        dart.call("bjy_liveui_flutter", "initSDK", Map.of("domain", "brivovex"));
        dart.call("bjy_liveui_flutter", "startLiveByCodeWithLayoutTemplateAndCodeAndUserName",
                Map.of("template", "enterprise", "code", code, "userName", userName, "config", Map.of()));
        return (LiveEERoomActivity) dart.top();
    }

    /** The names on the pictures of the speakers list, in its order. */
    private static List<String> speakers(LiveEERoomActivity room) {
        // Each child of the container is a picture whose first child is the name TextView. Names
        // are read even while that view is hidden.
        ViewGroup list = room.findViewById(R.id.fragment_speakers_container);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    /**
     * Moves the main looper's clock on one second and runs the delayed work due in that span, such
     * as the speakers update.
     */
    private static void passOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Only children that are laid out are read, so rows off screen are absent. The order is child
     * order.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Leaves the rooms still open, so that the stand-in server lets no one stay for the next test. */
    @After
    public void leaveRooms() {
        // Goes from the top down and stops above index 0, MainActivity, which is not a room. Every
        // other screen is cast to LiveEERoomActivity.
        for (int i = dart.screens.size() - 1; i > 0; i--) {
            ((LiveEERoomActivity) dart.screens.get(i).get()).getRouterViewModel().getLiveRoom().quitRoom();
        }
    }

    @Test
    public void theRoomShowsItsPanelAndItsUsersAsSpeakers() {
        LiveEERoomActivity room = enter("hall25", "Ee Ann");
        assertEquals("Quarterly all-hands", ((TextView) room.findViewById(R.id.room_title_tv)).getText().toString());
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.interaction_fragment_container)
                instanceof LiveEEInteractiveFragment);
        assertTrue(room.getSupportFragmentManager().findFragmentById(R.id.speak_video_fragment_container)
                instanceof LiveEESpeakFragment);
        TabLayout tabs = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_interactive_tabs);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("课件", "聊天", "问答"), tabTitles);
        List<String> users = new ArrayList<>();
        // The room's own user list must match the speakers list, one user alone.
        for (LPUserModel user : room.getRouterViewModel().getLiveRoom().getUsers()) {
            users.add(user.name);
        }
        assertEquals(Collections.singletonList("Ee Ann"), users);
        assertEquals(users, speakers(room));
    }

    @Test
    public void aUserJoiningOrLeavingUpdatesTheSpeakersList() {
        LiveEERoomActivity first = enter("hall25", "Ee Bo");
        ViewGroup list = first.findViewById(R.id.fragment_speakers_container);
        assertEquals(Collections.singletonList("Ee Bo"), speakers(first));
        // one picture shows no name
        assertEquals(View.GONE, ((ViewGroup) list.getChildAt(0)).getChildAt(0).getVisibility());

        LiveEERoomActivity second = enter("hall25", "Ee Cy");
        // The newcomer sees itself first. The first room sees the newcomer only after the delay,
        // and then in join order.
        assertEquals(Arrays.asList("Ee Cy", "Ee Bo"), speakers(second));
        passOneSecond();
        assertEquals(Arrays.asList("Ee Bo", "Ee Cy"), speakers(first));
        // Once there are two pictures, the name on the first one shows.
        assertEquals(View.VISIBLE, ((ViewGroup) list.getChildAt(0)).getChildAt(0).getVisibility());
        assertEquals(Integer.valueOf(2), first.getRouterViewModel().getSpeakListCount().getValue());

        // Back on the second room asks for confirmation. The positive button leaves, settle closes
        // the finished screen, and one more second lets the first room drop the leaver.
        dart.back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dart.settle();
        passOneSecond();
        assertEquals(Collections.singletonList("Ee Bo"), speakers(first));
        assertEquals(Integer.valueOf(1), first.getRouterViewModel().getSpeakListCount().getValue());
    }

    @Test
    public void theMoreDialogOpensScreenMirrorListingTheReceiversFound() {
        LiveEERoomActivity room = enter("hall25", "Ee Dee");
        // The mirror dialog does not exist until it is first opened.
        assertNull(room.getScreenMirrorDialog());
        room.findViewById(R.id.more_item_iv).performClick();
        dart.settle();
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("LiveEECommonDialog") instanceof LiveEECommonDialog);
        RecyclerView common = ShadowDialog.getLatestDialog().findViewById(R.id.common_recycler);
        // The more dialog lists a single item.
        assertEquals(Collections.singletonList("投屏"), texts(common, R.id.item_common_title));
        common.getChildAt(0).performClick();
        dart.settle();

        // the machine gives no Wi-Fi name: the toast tells so, and the dialog opens all the same
        assertTrue(dart.log.contains("toast 获取WiFi名称失败"));
        ScreenMirrorDialog mirror = room.getScreenMirrorDialog();
        assertTrue(mirror.getDialog().isShowing());
        RecyclerView receivers = mirror.getDialog().findViewById(com.baijiayun.livebase.R.id.bjy_base_screen_mirror_list);
        // The two receivers, in the order they were found.
        assertEquals(Arrays.asList("Meeting room TV", "Lobby screen"), texts(receivers, com.baijiayun.livebase.R.id.tv));

        // Picking the second receiver leaves mirroring off. Picking the first turns it on, and
        // only that row shows the mark.
        receivers.getChildAt(1).performClick();
        dart.settle();
        assertEquals(Boolean.FALSE, room.getRouterViewModel().isScreenMirror().getValue());
        receivers.getChildAt(0).performClick();
        dart.settle();
        assertEquals(Boolean.TRUE, room.getRouterViewModel().isScreenMirror().getValue());
        assertEquals(View.VISIBLE, receivers.getChildAt(0).findViewById(com.baijiayun.livebase.R.id.iv).getVisibility());
        assertEquals(View.GONE, receivers.getChildAt(1).findViewById(com.baijiayun.livebase.R.id.iv).getVisibility());

        // a receiver found later goes to the top, and the status stays on the mirroring one
        ((ScreenMirrorAdapter) receivers.getAdapter()).setData(new LelinkServiceInfo("Hall projector", "127.0.0.3:52244"));
        // Measuring and laying out by hand makes the RecyclerView rebind its rows. Without it the
        // children would still hold the old data.
        receivers.measure(0, 0);
        receivers.layout(0, 0, 1000, 1000);
        assertEquals(Arrays.asList("Hall projector", "Meeting room TV", "Lobby screen"), texts(receivers, com.baijiayun.livebase.R.id.tv));
        // The mark follows the mirroring receiver down to index 1, not index 0.
        assertEquals(View.GONE, receivers.getChildAt(0).findViewById(com.baijiayun.livebase.R.id.iv).getVisibility());
        assertEquals(View.VISIBLE, receivers.getChildAt(1).findViewById(com.baijiayun.livebase.R.id.iv).getVisibility());
    }

    @Test
    public void theSecondEnterpriseLayoutShowsOnlyTheChatTabAndOnePictureAtItsFixedSize() {
        LiveEERoomActivity room = enter("launch2", "Ee Eve");
        TabLayout tabs = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_interactive_tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("聊天", String.valueOf(tabs.getTabAt(0).getText()));
        ViewGroup list = room.findViewById(R.id.fragment_speakers_container);
        // The sizes are given in dp and compared in pixels: at density 1.5, 200 dp would be 300
        // px.
        float density = room.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(200 * density), list.getLayoutParams().width);
        assertEquals(Math.round(112 * density), list.getLayoutParams().height);
        assertEquals(View.VISIBLE, list.getVisibility());

        // a second picture takes the list out of the fixed size
        enter("launch2", "Ee Fay");
        // The second picture is added only after the delay.
        passOneSecond();
        assertEquals(2, list.getChildCount());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.getLayoutParams().width);
    }
}
