/*
 * Each test joins a room, takes the WebView shadow of the whiteboard and the interface the page
 * calls, then plays page calls and room messages, with dart.settle after each, and checks the
 * JavaScript the whiteboard evaluates. An observer added at each join records ShowPage messages in
 * shownPages, so the tests can see which page turns the whiteboard sent to the room. After each
 * test the static backup servers of WBSession are cleared and every classroom is closed, so
 * neither carries over into the next test.
 */
package com.talmeno.viewUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomManagerObserver;
import com.talmeno.common.JSWhitePadInterface;
import com.talmeno.manage.WBSession;
import com.talmeno.utils.NotificationCenter;
import com.zalnotra.R;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.ui.activity.OneToOneActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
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
    /**
     * JUnit makes a new instance for each test, so each test gets its own DartSide that starts
     * with one screen.
     */
    private final DartSide dart = new DartSide();
    /** The ShowPage messages the room delivers: "fileid page". */
    private final List<String> shownPages = new ArrayList<>();
    /**
     * whiteboard, web and page are set by join and replaced at each later join.
     */
    private WBView whiteboard;
    private ShadowWebView web;
    private JSWhitePadInterface page;

    @After
    public void leaveRooms() {
        // These WBSession fields are static; the failure test sets them, and clearing them keeps
        // later loads on the room's own server.
        WBSession.DocServerAddrBackup = null;
        WBSession.DocServerAddrBackupList = null;
        // The first screen always stays, so pressing back until one screen is left closes every
        // classroom that was opened.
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
        // The whiteboard is looked up on the classroom this join just opened.
        whiteboard = dart.top().findViewById(R.id.wb_view);
        web = shadowOf(whiteboard.getWebView());
        // The object the page calls under the name JSWhitePadInterface; the tests call its methods
        // as the page would.
        page = (JSWhitePadInterface) web.getJavascriptInterface("JSWhitePadInterface");
        // A new observer is added at every join, and only onRemotePubMsg does anything.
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
                // Each ShowPage is kept as "fileid page"; for example, a turn to page 4 of f1 is
                // kept as "f1 4".
                if (name.equals("ShowPage")) {
                    JSONObject shown = (JSONObject) data;
                    shownPages.add(shown.optString("fileid") + " " + shown.optInt("currpage"));
                }
            }
        });
    }

    /** The room shows page of the dynamic PPT at /cw/f1 (as the teacher's ShowPage does). */
    private void roomShows(int currentPage) throws JSONException {
        // Settling after the publish lets the whiteboard handle the message on the main looper
        // before the caller checks it.
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all",
                new JSONObject().put("fileid", "f1").put("swfpath", "/cw/f1").put("isDynamicPPT", true)
                        .put("currpage", currentPage).put("pagenum", 5), true, "", "");
        dart.settle();
    }

    /** The room shows page 1 of the dynamic PPT fileid at swfpath, of the kind fileprop (4: test courseware). */
    private void roomShows(String fileid, String swfpath, int fileprop) throws JSONException {
        TKRoomManager.getInstance().pubMsg("ShowPage", "DocumentFilePage_ShowPage", "__all",
                new JSONObject().put("fileid", fileid).put("swfpath", swfpath).put("isDynamicPPT", true)
                        .put("fileprop", fileprop).put("currpage", 1).put("pagenum", 5), true, "", "");
        dart.settle();
    }

    /** Runs the main looper task by task and gives each script the page was given on the way. */
    private List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // The shadow remembers only the last evaluated script, so running one task at a time
        // catches scripts that later tasks would replace.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            looper.runOneTask();
            String last = web.getLastEvaluatedJavascript();
            // A task that evaluates nothing leaves the same last script, so a repeat of the
            // previous entry is not added again.
            if (last != null && (scripts.isEmpty() || !last.equals(scripts.get(scripts.size() - 1)))) {
                scripts.add(last);
            }
        }
        return scripts;
    }

    /** The page fails to load the courseware n times; gives the server of the load each failure starts, or none. */
    private List<String> serversAfterFailures(int n) {
        List<String> servers = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Evaluating "" sets the last script to "", so a failure that starts no new load shows
            // as "" and is reported as none.
            whiteboard.getWebView().evaluateJavascript("", null);
            page.docLoadFail("https://localhost/cw/f1/newppt.html");
            dart.settle();
            String last = web.getLastEvaluatedJavascript();
            // Takes the host that follows the escaped "https:\/\/" (10 characters) up to the next
            // backslash; for example, "...https:\/\/b1\/cw..." gives b1.
            servers.add(last.isEmpty() ? "none" : last.substring(last.indexOf("https:\\/\\/") + 10).split("\\\\")[0]);
        }
        return servers;
    }

    /** The page asks the whiteboard for the microphone for a page of origin; gives the answer. */
    private static String askMicrophone(WebChromeClient chrome, String origin) {
        // An array so that the anonymous request can set the answer; it stays "none" if neither
        // grant nor deny is called during the request.
        String[] answer = {"none"};
        chrome.onPermissionRequest(new PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                // The request asks for audio capture only.
                return new String[]{RESOURCE_AUDIO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                answer[0] = "granted";
            }

            @Override
            public void deny() {
                answer[0] = "denied";
            }
        });
        return answer[0];
    }

    /** The whiteboard page is ready and shows page of the dynamic PPT at /cw/f1. */
    private void pageShows(int currentPage) throws JSONException {
        // Order: page ready, room shows the page, then the page reports a load with scale 1.5;
        // after this the courseware counts as loaded.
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
        // Once the page is ready, a ShowPage makes the whiteboard load the courseware from the
        // room's server at swfpath plus newppt.html.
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
        // Before onPageFinished nothing is evaluated; the shown courseware waits until the page
        // reports that it is ready.
        assertNull(web.getLastEvaluatedJavascript());
        page.onPageFinished();
        dart.settle();
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:JsSocket.loadCourseware({\"url\":\"https:\\/\\/localhost\\/cw\\/f1\\/newppt.html\""));
    }

    @Test
    public void aPageTurnOfTheRoomTurnsTheCourseware() throws JSONException {
        join("100001", "1111", 2);
        pageShows(1);
        // With the courseware loaded, a new page number turns the page through changePage instead
        // of loading again, with initiative false because the room asked for the turn.
        roomShows(3);
        assertEquals("javascript:JsSocket.changePage({\"fileId\":\"f1\",\"currentPage\":3,\"pptStep\":0,\"initiative\":false})",
                web.getLastEvaluatedJavascript());
    }

    @Test
    public void aTeachersPageTurnInClassIsSentToTheRoom() throws JSONException {
        join("100002", "2222", 0);
        pageShows(1);
        // After class begins, the teacher's own page turn is published as a ShowPage for f1 page
        // 2; the list is cleared first so only that turn is counted.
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
        // A student's turn before class is not sent, nor is one in class while useMouse is unset.
        page.changePage(turn);
        dart.settle();
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null);
        dart.settle();
        page.changePage(turn.replace("\"currentPage\":2", "\"currentPage\":3"));
        dart.settle();
        assertEquals(List.of(), shownPages);
        // Once the student's useMouse property is true, the turn to page 4 is sent.
        TKRoomManager.getInstance().changeUserProperty(TKRoomManager.getInstance().getMySelf().getPeerId(), "__all", "useMouse", true);
        page.changePage(turn.replace("\"currentPage\":2", "\"currentPage\":4"));
        dart.settle();
        assertEquals(List.of("f1 4"), shownPages);
    }

    @Test
    public void devicesAreGrantedToTheDocumentServersAndTheShownCoursewaresSiteOnly() throws JSONException {
        join("100001", "1111", 2);
        pageShows(1);
        WebChromeClient chrome = web.getWebChromeClient();
        // The document server's origin is granted the microphone and any other origin is denied,
        // until a shown courseware at courseware.example adds its origin.
        assertEquals("granted", askMicrophone(chrome, "https://localhost/"));
        assertEquals("denied", askMicrophone(chrome, "https://elsewhere.example/"));
        roomShows("f3", "https://courseware.example/f3", 0);
        assertEquals("granted", askMicrophone(chrome, "https://courseware.example/"));
        assertEquals("denied", askMicrophone(chrome, "https://elsewhere.example/"));
    }

    @Test
    public void aCoursewareThatFailsToLoadIsTriedOnEachBackupServerAndThenGivenUp() throws JSONException {
        join("100001", "1111", 2);
        page.onPageFinished();
        dart.settle();
        roomShows(1);
        // With no backups, the first two failures load again from localhost and the third gives
        // up.
        assertEquals(List.of("localhost", "localhost", "none"), serversAfterFailures(3));
        WBSession.DocServerAddrBackup = "b1";
        WBSession.DocServerAddrBackupList = List.of("l1", "l2");
        roomShows(2);
        // With backup b1 and list l1, l2, the failures move through b1, l1, l2, try l2 once more,
        // then give up.
        assertEquals(List.of("b1", "l1", "l2", "l2", "none"), serversAfterFailures(5));
    }

    @Test
    public void h5ActionsReachTheCoursewareTheyWereMeantFor() throws JSONException {
        join("100001", "1111", 2);
        page.onPageFinished();
        dart.settle();
        roomShows("t1", "/cw/t1", 4);
        // An H5DocumentAction that arrives before t1 has loaded is handed to the page as
        // JsSocket.pubMsg once the load succeeds.
        TKRoomManager.getInstance().deliverRemoteMsg("act1", "H5DocumentAction", "{\"actionId\":\"a1\",\"action\":\"draw\"}", "p2");
        dart.settle();
        page.docLoadSuccess("{\"scale\":1.5}");
        assertTrue(scripts().stream().anyMatch(s -> s.startsWith("javascript:JsSocket.pubMsg(") && s.contains("a1")));
        // Courseware t2 gets none of the actions meant for t1.
        roomShows("t2", "/cw/t2", 4);
        page.docLoadSuccess("{\"scale\":1.5}");
        assertTrue(scripts().stream().noneMatch(s -> s.startsWith("javascript:JsSocket.pubMsg(")));

        Map<String, Object> saved = new HashMap<>();
        saved.put("action", "showAnswer");
        saved.put("text", "well done");
        // A saved H5DocumentAction posted through NotificationCenter reaches the page as
        // nativeToIframe carrying its action.
        NotificationCenter.getInstance().postNotificationName(103, true, "act2", "H5DocumentAction", 0L, saved, true, "p2", "", "", new JSONObject());
        dart.settle();
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:JsSocket.nativeToIframe({\"action\":\"showAnswer\""));
    }

    @Test
    public void aWhiteboardTakenOffTheScreenAndPutBackLoadsTheCoursewareInANewPage() throws JSONException {
        join("100001", "1111", 2);
        pageShows(1);
        ViewGroup parent = (ViewGroup) whiteboard.getParent();
        int at = parent.indexOfChild(whiteboard);
        // Removing the whiteboard and putting it back at the same index makes it load the page
        // again.
        parent.removeView(whiteboard);
        parent.addView(whiteboard, at);
        // The shadow is taken again for the whiteboard's current WebView, and the courseware only
        // loads after the new page reports that it is ready.
        web = shadowOf(whiteboard.getWebView());
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("var JsSocket"));
        page.onPageFinished();
        dart.settle();
        roomShows(2);
        assertTrue(web.getLastEvaluatedJavascript().startsWith("javascript:JsSocket.loadCourseware({\"url\":\"https:\\/\\/localhost\\/cw\\/f1\\/newppt.html\""));
    }
}
