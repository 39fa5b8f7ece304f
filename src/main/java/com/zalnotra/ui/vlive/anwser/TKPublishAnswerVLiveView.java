/*
 * Builds the answer card from the inflated layout and keeps the option list that the adapter is
 * given. On commit, it turns the checked options into a comma-joined letter string for the
 * listener and an index array for the room message. setAnswerList must come before initData,
 * studentStartAnswer or a commit click, because those read the list with no null check.
 * studentStartAnswer opens the card for checking, and a commit that is sent locks it again.
 */
package com.zalnotra.ui.vlive.anwser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talkcloud.room.TKRoomManager;
import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.adapter.AnswerAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A student's answer card: the question's options and a commit button. A commit is sent to the room as
 * an "AnswerCommit" message ({"quesID", "options": [option indexes]}) and reported to the listener.
 */
public class TKPublishAnswerVLiveView extends LinearLayout {
    /**
     * Receives the local answer as letters joined by commas, e.g. "A,C".
     */
    public interface LastMyAnswerListener {
        void onLastMyAnswer(StringBuffer answer);
    }

    private final AnswerAdapter adapter;
    private final Button commit;
    private List<AnswerBean> answerList;
    /**
     * Goes both into the message body as "quesID" and into the message id "AnswerCommit_" +
     * questionId.
     */
    private String questionId;
    private LastMyAnswerListener lastMyAnswerListener;

    public TKPublishAnswerVLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tk_layout_publish_answer, this, true);
        adapter = new AnswerAdapter(context);
        ((GridView) findViewById(R.id.tk_gv_answer)).setAdapter(adapter);
        commit = findViewById(R.id.tk_btn_answer_commit);
        commit.setOnClickListener(v -> commitAnswer());
    }

    /**
     * Keeps the list that initData, studentStartAnswer and commitAnswer read, and hands it to the
     * adapter.
     */
    public void setAnswerList(List<AnswerBean> answerList) {
        this.answerList = answerList;
        adapter.setData(answerList);
    }

    public void setLastMyAnswerListener(LastMyAnswerListener lastMyAnswerListener) {
        this.lastMyAnswerListener = lastMyAnswerListener;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /** Lays out optionCount options, A onwards. */
    public void initData(boolean isStudent, int optionCount) {
        answerList.clear();
        for (int i = 0; i < optionCount; i++) {
            // Casting 'A' + i turns index 2 into 'C', so optionCount 4 refills the cleared list
            // with A, B, C, D.
            answerList.add(new AnswerBean(String.valueOf((char) ('A' + i))));
        }
        adapter.notifyDataSetChanged();
    }

    /** One right option makes the card single choice. */
    public void setRightAnswerSize(int size) {
        // Size 0 also gives single choice, and 2 or more allows several checks.
        adapter.setSingleSelect(size <= 1);
    }

    /**
     * Unchecks every option and makes the card checkable and committable again for a new round.
     */
    public void studentStartAnswer() {
        for (AnswerBean bean : answerList) {
            bean.setChecked(false);
        }
        adapter.clear();
        adapter.setCheckable(true);
        commit.setEnabled(true);
    }

    /**
     * Unlike the other methods, this one accepts a list that was never set.
     */
    public void clear() {
        if (answerList != null) {
            answerList.clear();
        }
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    private void commitAnswer() {
        // Walks the options in order: with A and C checked, answer becomes "A,C" and options
        // becomes [0,2].
        StringBuffer answer = new StringBuffer();
        JSONArray options = new JSONArray();
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).isChecked()) {
                // A comma goes before every name but the first.
                answer.append(answer.length() > 0 ? "," : "").append(answerList.get(i).getName());
                options.put(i);
            }
        }
        // With nothing checked, the click sends nothing, tells no listener and leaves the card
        // open.
        if (options.length() == 0) {
            return;
        }
        // JSONObject.put throws only for a null key or a non-finite number, so the checked
        // exception is rethrown unchecked.
        try {
            JSONObject data = new JSONObject().put("quesID", questionId).put("options", options);
            TKRoomManager.getInstance().pubMsg("AnswerCommit", "AnswerCommit_" + questionId,
                    RoomPubMsgToIdUtil.getInstance().getToAll(), data.toString(), false, null, null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Locks the card once the message is sent, so it cannot be committed twice until
        // studentStartAnswer reopens it.
        adapter.setCheckable(false);
        commit.setEnabled(false);
        if (lastMyAnswerListener != null) {
            lastMyAnswerListener.onLastMyAnswer(answer);
        }
    }
}
