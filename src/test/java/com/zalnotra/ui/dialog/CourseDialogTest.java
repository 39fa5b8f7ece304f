/*
 * Joins a one-to-many room as the teacher and adds a pdf and an mp3 to WhiteBoardManager's
 * document list. It registers a room observer that records each remote published message, then
 * opens the CourseDialog from the title bar's documents button. The tests cover choosing rows,
 * searching, the add menu, and the enabled state of a row that was converting. The After method
 * dismisses the dialog, clears the list and the current media document in WhiteBoardManager, and
 * leaves the room, so that no shared state carries into the next test.
 */
package com.zalnotra.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomManagerObserver;
import com.talmeno.bean.ShareDoc;
import com.talmeno.manage.WhiteBoardManager;
import com.zalnotra.R;
import com.zalnotra.ui.activity.BaseClassRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CourseDialogTest {
    private final DartSide dart = new DartSide();
    /**
     * Each entry has the form "name data", as written by onRemotePubMsg.
     */
    private final List<String> sent = new ArrayList<>();
    private CourseDialog dialog;

    private static ShareDoc doc(String fileid, String filename, String filetype) {
        ShareDoc doc = new ShareDoc();
        doc.setFileid(fileid);
        doc.setFilename(filename);
        doc.setFiletype(filetype);
        return doc;
    }

    @Before
    public void openFromTheDocumentsButton() {
        Map<String, Object> args = new HashMap<>();
        args.put("serial", "100002");
        args.put("password", "2222");
        args.put("nickname", "Tom");
        args.put("userrole", 0);
        dart.call("talk_cloud", "joinRoom", args);
        // The documents are added before the dialog opens, so its list shows both of them.
        WhiteBoardManager.getInstance().getDocList().add(doc("11", "Lesson 1", "pdf"));
        WhiteBoardManager.getInstance().getDocList().add(doc("12", "Song", "mp3"));
        // Only onRemotePubMsg records anything; the other callbacks are left empty.
        TKRoomManager.getInstance().registerRoomObserver(new TKRoomManagerObserver() {
            public void onRoomJoined() {
            }

            public void onRoomLeaved() {
            }

            public void onError(int code, String desc) {
            }

            @Override
            public void onRemotePubMsg(String id, String name, Object data, String fromId) {
                sent.add(name + " " + data);
            }
        });
        ((BaseClassRoomActivity) dart.top()).titleBarView.cb_file_person_media_list.performClick();
        // settle runs the pending work before the dialog is fetched as the latest Dialog the
        // shadow saw.
        dart.settle();
        dialog = (CourseDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @After
    public void leave() {
        dialog.dismiss();
        WhiteBoardManager.getInstance().getDocList().clear();
        WhiteBoardManager.getInstance().setCurrentMediaDoc(null);
        TKRoomManager.getInstance().leaveRoom();
    }

    /**
     * The list is measured and laid out at 1000 by 1000 by hand, so that its rows exist as child
     * views to click.
     */
    private RecyclerView list() {
        RecyclerView list = dialog.findViewById(R.id.tk_rv_course_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void choosingADocumentShowsItToTheRoomAndAMediaFileMakesItPlay() {
        RecyclerView list = list();
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        dart.settle();
        // Clicking the pdf row must publish a ShowPage message with its fileid and filetype, an
        // empty swfpath, fileprop 0 and currpage 1. The captured list is passed as the failure
        // message to show what was actually sent.
        assertTrue(sent.toString(), sent.contains("ShowPage {\"fileid\":\"11\",\"filetype\":\"pdf\",\"swfpath\":\"\",\"fileprop\":0,\"currpage\":1}"));
        list.getChildAt(1).performClick();
        dart.settle();
        // The mp3 row becomes the current media document, and its file name appears in tk_tv_use2.
        assertEquals("12", WhiteBoardManager.getInstance().getCurrentMediaDoc().getFileid());
        assertEquals("Song", ((TextView) dialog.findViewById(R.id.tk_tv_use2)).getText().toString());
    }

    @Test
    public void searchKeepsTheMatchingDocumentsAndTheAddMenuOpensAFileChooser() {
        ((EditText) dialog.findViewById(R.id.tk_et_course)).setText("Song");
        dialog.findViewById(R.id.tv_course_search_commit).performClick();
        // Searching for "Song" keeps one of the two documents.
        assertEquals(1, list().getAdapter().getItemCount());

        dialog.findViewById(R.id.tk_iv_course_add).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.tk_tv_cloud_file).performClick();
        // Idling lets the cloud-file row start its chooser, whose intent must have the
        // ACTION_GET_CONTENT action.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void thePlayingMediaShownOnARowThatWasConvertingCanBeTappedAgain() {
        // With convert status 1 the pdf row is expected to be disabled. The search commit with
        // empty text rebuilds the list so that the status is shown.
        WhiteBoardManager.getInstance().getDocList().get(0).setConvertStatus(1);
        dialog.findViewById(R.id.tv_course_search_commit).performClick();
        RecyclerView list = list();
        assertFalse(list.getChildAt(0).isEnabled());
        // Tapping the mp3 row plays it. After the "Song" search, the mp3 is in the first row, the
        // one that showed the disabled pdf, and that row must be enabled again.
        list.getChildAt(1).performClick();
        dart.settle();
        ((EditText) dialog.findViewById(R.id.tk_et_course)).setText("Song");
        dialog.findViewById(R.id.tv_course_search_commit).performClick();
        assertTrue(list().getChildAt(0).isEnabled());
    }
}
