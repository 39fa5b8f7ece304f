/*
 * Checks the answer card dialog over a joined room. Each test joins room 100002 with a role, shows
 * the dialog with a four-option question, and then drives clicks, student commits or end data.
 * Results are read from the texts under the statistics view, and outgoing commits through a room
 * observer that records each remote message as its name and data. After each test the dialog is
 * dismissed and the room left.
 */
package com.zalnotra.ui.vlive.anwser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.brivovex.plus.DartSide;
import com.talkcloud.room.TKRoomManager;
import com.talkcloud.room.TKRoomManagerObserver;
import com.talmeno.bean.AnswerBean;
import com.zalnotra.R;
import com.zalnotra.adapter.AnswerAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TKAnswerDialogTest {
    /**
     * Options A to D are indexes 0 to 3, so rightOptions [1] is B, read back later as "Right
     * answer: B".
     */
    private static final String QUESTION = "{\"quesID\":\"q1\",\"options\":[\"A\",\"B\",\"C\",\"D\"],\"rightOptions\":[1]}";
    private final DartSide dart = new DartSide();
    private TKAnswerDialog dialog;

    /**
     * The tests pass role 2 for a student and 0 for the teacher; settling after the start data
     * lets pending work finish before any view lookup.
     */
    private void joinAndShowQuestion(int role) throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("serial", "100002");
        args.put("password", "2222");
        args.put("nickname", "Ann");
        args.put("userrole", role);
        dart.call("talk_cloud", "joinRoom", args);
        dialog = new TKAnswerDialog(dart.top());
        dialog.show();
        dialog.setStartData(new JSONObject(QUESTION), 0, false);
        dart.settle();
    }

    private List<String> statistics() {
        List<String> texts = new ArrayList<>();
        collect(dialog.findViewById(R.id.answer_statistics_view), texts);
        return texts;
    }

    /**
     * Any TextView, including subclasses such as buttons, is a leaf; other views that are not
     * groups add nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @After
    public void leave() {
        dialog.dismiss();
        TKRoomManager.getInstance().leaveRoom();
    }

    @Test
    public void studentCommitsTheChosenOptionToTheRoomAndSeesItWithTheResult() throws Exception {
        joinAndShowQuestion(2);
        List<String> sent = new ArrayList<>();
        TKRoomManager.getInstance().registerRoomObserver(new TKRoomManagerObserver() {
            public void onRoomJoined() {
            }

            public void onRoomLeaved() {
            }

            public void onError(int code, String desc) {
            }

            @Override
            public void onRemotePubMsg(String id, String name, Object data, String fromId) {
                // Kept as "name data", so committing option B shows up as AnswerCommit followed by
                // its JSON.
                sent.add(name + " " + data);
            }
        });
        GridView options = dialog.findViewById(R.id.tk_gv_answer);
        assertEquals(4, options.getAdapter().getCount());
        options.getChildAt(1).findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.tk_btn_answer_commit).performClick();
        dart.settle();
        assertTrue(sent.contains("AnswerCommit {\"quesID\":\"q1\",\"options\":[1]}"));

        // Result [0,1,0,0] with total 1 gives B one vote and one answer, which must appear as "B
        // 1" (two spaces) and "Answered: 1".
        dialog.setEndData(new JSONObject("{\"quesID\":\"q1\",\"state\":{\"result\":[0,1,0,0],\"total\":1,\"rightOptions\":[1]}}"), false);
        dialog.publishResultOperation(false);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.answer_statistics_view).getVisibility());
        assertTrue(statistics().toString(), statistics().containsAll(List.of("B  1", "Answered: 1", "My answer: B", "Right answer: B")));
    }

    @Test
    public void teacherSeesEachCommitCountedPerOption() throws Exception {
        joinAndShowQuestion(0);
        assertEquals(View.GONE, dialog.findViewById(R.id.publish_answer_view).getVisibility());
        dialog.setStuCommit(new JSONObject("{\"options\":[1]}"));
        dialog.setStuCommit(new JSONObject("{\"options\":[1]}"));
        dialog.setStuCommit(new JSONObject("{\"options\":[0,3]}"));
        // Answered counts commits, not picks: three commits pick four options (B twice, A and D
        // once), so the total is 3 and C stays 0.
        assertTrue(statistics().containsAll(List.of("A  1", "B  2", "C  0", "D  1", "Answered: 3")));
    }

    @Test
    public void singleChoiceKeepsOneCheckedOptionThroughTheAddButtonAndRebinding() throws Exception {
        joinAndShowQuestion(2);
        // The third entry is "ADD", so the third click lands on it rather than on a real option.
        List<AnswerBean> answers = new ArrayList<>(List.of(new AnswerBean("A"), new AnswerBean("B"), new AnswerBean("ADD")));
        dialog.publishAnswerView.setAnswerList(answers);
        dialog.publishAnswerView.studentStartAnswer();
        dart.settle();
        GridView options = dialog.findViewById(R.id.tk_gv_answer);
        List<Boolean> reported = new ArrayList<>();
        ((AnswerAdapter) options.getAdapter()).setCallBack((button, isChecked) -> reported.add(isChecked));
        for (int i = 0; i < 3; i++) {
            options.getChildAt(i).findViewById(R.id.checkbox).performClick();
            dart.settle();
        }
        // Moving from A to B unchecked A, and the click on ADD left B checked.
        assertFalse(((CheckBox) options.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(answers.get(1).isChecked());
        dialog.findViewById(R.id.tk_btn_answer_commit).performClick();
        dart.settle();
        // Three clicks give three true reports; unchecking A and the commit add none.
        assertEquals(List.of(true, true, true), reported);
    }

    @Test
    public void anEndWithoutStateLeavesTheCardAsItWas() throws Exception {
        joinAndShowQuestion(2);
        // End data without a state object leaves nothing to show, so the picking view stays up.
        dialog.setEndData(new JSONObject("{\"quesID\":\"q1\"}"), true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.publish_answer_view).getVisibility());
    }
}
