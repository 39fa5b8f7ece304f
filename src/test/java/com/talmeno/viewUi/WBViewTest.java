package com.talmeno.viewUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomManagerObserver;
import com.talmeno.common.JSWhitePadInterface;
import com.zalnotra.R;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.OneToOneActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The classroom's whiteboard, from the start: joinRoom opens the classroom, the test plays the whiteboard
 * page through the WebView's JSWhitePadInterface, and room messages go through the room engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WBViewTest {
    private final DartSide dart = new DartSide();
    /** The ShowPage messages the room delivers: "fileid page". */
    private final List<String> shownPages = new ArrayList<>();
    private ShadowWebView web;
    private JSWhitePadInterface page;

    @After
    public void leaveRooms() {
        while (dart.screens.size() > 1) {
            dart.back();
        }
    }

    private void join(String serial, String password, int role) {
        Map<String, Object> args = new HashMap<>();
        args.put("host", "localhost");
        args.put("port", 8080);
        args.put("serial", serial);
        args.put("password", password);
        args.put("nickname", "Ann");
        args.put("userrole", role);
        dart.call("talk_cloud", "joinRoom", args);
        WBView whiteboard = dart.top().findViewById(R.id.wb_view);
        web = shadowOf(whiteboard.getWebView());
        page = (JSWhitePadInterface) web.getJavascriptInterface("JSWhitePadInterface");
        TKRoomManager.getInstance().registerRoomObserver(new TKRoomManagerObserver() {
            @Override
            public void onRoomJoined() {
            }

            @Override
            public void onRoomLeaved() {
            }

            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onRemotePubMsg(String id, String name, Object data, String fromId) {
                if (name.equals("ShowPage")) {
                    JSONObject shown = (JSONObject) data;
                    shownPages.add(shown.optString("fileid") + " " + shown.optInt("currpage"));
                }
            }
        });
    }

    /** The room shows page of the dynamic PPT at /cw/f1 (as the teacher's ShowPage does). */
    private void roomShows(int currentPage) throws JSONException {
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all",
                new JSONObject().put("fileid", "f1").put("swfpath", "/cw/f1").put("isDynamicPPT", true)
                        .put("currpage", currentPage).put("pagenum", 5), true, "", "");
        dart.settle();
    }

    /** The whiteboard page is ready and shows page of the dynamic PPT at /cw/f1. */
    private void pageShows(int currentPage) throws JSONException {
        page.onPageFinished();
        dart.settle();
        roomShows(currentPage);
        page.docLoadSuccess("{\"scale\":1.5}");
        dart.settle();
    }

    @Test
    public void oneToOneAndOneToManyRoomsShowTheWhiteboardWithTheShownCourseware() throws JSONException {
        join("100001", "1111", 2);
        assertTrue(dart.top() instanceof OneToOneActivity);
        assertEquals("https://localhost/", web.getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("var JsSocket"));
        page.onPageFinished();
        dart.settle();
        roomShows(1);
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:JsSocket.loadCourseware({\"url\":\"https:\\/\\/localhost\\/cw\\/f1\\/newppt.html\",\"fileId\":\"f1\""));
        dart.back();

        join("100002", "2222", 2);
        assertTrue(dart.top() instanceof OneToManyActivity);
        page.onPageFinished();
        dart.settle();
        roomShows(1);
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:JsSocket.loadCourseware({\"url\":\"https:\\/\\/localhost\\/cw\\/f1\\/newppt.html\""));
    }

    @Test
    public void coursewareShownBeforeThePageIsReadyLoadsWhenItIs() throws JSONException {
        join("100002", "2222", 2);
        roomShows(2);
        assertNull(web.getLastEvaluatedJavascript());
        page.onPageFinished();
        dart.settle();
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:JsSocket.loadCourseware({\"url\":\"https:\\/\\/localhost\\/cw\\/f1\\/newppt.html\""));
    }

    @Test
    public void aPageTurnOfTheRoomTurnsTheCourseware() throws JSONException {
        join("100001", "1111", 2);
        pageShows(1);
        roomShows(3);
        assertEquals("javascript:JsSocket.changePage({\"fileId\":\"f1\",\"currentPage\":3,\"pptStep\":0,\"initiative\":false})",
                web.getLastEvaluatedJavascript());
    }

    @Test
    public void aTeachersPageTurnInClassIsSentToTheRoom() throws JSONException {
        join("100002", "2222", 0);
        pageShows(1);
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null);
        dart.settle();
        shownPages.clear();
        page.changePage("{\"currentPage\":2,\"pptStep\":0,\"pageTotal\":5,\"stepTotal\":1,\"initiative\":true}");
        dart.settle();
        assertEquals(List.of("f1 2"), shownPages);
    }

    @Test
    public void aStudentsPageTurnIsSentOnlyInClassAndWithTheMouse() throws JSONException {
        join("100001", "1111", 2);
        pageShows(1);
        shownPages.clear();
        String turn = "{\"currentPage\":2,\"pptStep\":0,\"pageTotal\":5,\"stepTotal\":1,\"initiative\":true}";
        page.changePage(turn);
        dart.settle();
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null);
        dart.settle();
        page.changePage(turn.replace("\"currentPage\":2", "\"currentPage\":3"));
        dart.settle();
        assertEquals(List.of(), shownPages);
        TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().getPeerId(), "__all", "useMouse", true);
        page.changePage(turn.replace("\"currentPage\":2", "\"currentPage\":4"));
        dart.settle();
        assertEquals(List.of("f1 4"), shownPages);
    }
}
