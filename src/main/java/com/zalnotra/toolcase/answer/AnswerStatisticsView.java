/*
 * Shows an answer card's statistics: one row per option with its count, the number who answered, a
 * running timer, the local user's answer and the right options. Live messages feed it through
 * setStuCommit, one student at a time, and through setQuestionCount and answerEnd with the room's
 * totals. readCounts keeps counts the same length as the result array, rebuilding the rows when
 * the length changes. show writes every row from counts and total after each change. The timer
 * reposts itself every second from startTime until answerEnd or clear removes it.
 */
package com.zalnotra.toolcase.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmeno.bean.AnswerBean;
import com.zalnotra.R;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The statistics of an answer card: how many answered each option, how many answered, the time since
 * the question started, the local user's own answer and, once published, the right options.
 */
public class AnswerStatisticsView extends LinearLayout {
    public interface StatisticsListener {
        void endAnswerCallBack();
    }

    private final TextView tvTime;
    private final TextView tvTotal;
    private final TextView tvMyAnswer;
    private final TextView tvRight;
    private final LinearLayout llOptions;
    /**
     * One shared Runnable, so removeCallbacks can find and cancel the pending tick.
     */
    private final Runnable tick = this::tick;
    private List<AnswerBean> answerList;
    private String questionId;
    private JSONArray rightOptions;
    /**
     * One count per option; answerCount builds one row per entry, and show reads the entry for
     * each row.
     */
    private int[] counts = new int[0];
    private int total;
    private long elapsed;
    private PlayBackSeekPopupWindow playBackSeekPopupWindow;

    public AnswerStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tk_layout_answer_statistics, this, true);
        tvTime = findViewById(R.id.tk_tv_answer_time);
        tvTotal = findViewById(R.id.tk_tv_answer_total);
        tvMyAnswer = findViewById(R.id.tk_tv_my_answer);
        tvRight = findViewById(R.id.tk_tv_right_answer);
        llOptions = findViewById(R.id.tk_ll_answer_options);
    }

    public void setAnswerList(List<AnswerBean> answerList) {
        this.answerList = answerList;
    }

    public void setLastAnswer(StringBuffer answer) {
        tvMyAnswer.setText(getContext().getString(R.string.tk_answer_mine, answer));
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Resets every count to 0; call answerCount afterwards so the rows match the new length.
     */
    public void setAnswerCount(int optionCount) {
        counts = new int[optionCount];
    }

    public void setRightOptions(JSONArray rightOptions) {
        this.rightOptions = rightOptions;
    }

    /** Lays out a row for each option. */
    public void answerCount() {
        llOptions.removeAllViews();
        for (int i = 0; i < counts.length; i++) {
            TextView row = new TextView(getContext());
            row.setTextColor(getResources().getColor(R.color.tk_popup_text));
            llOptions.addView(row);
        }
        show();
    }

    public void initAnswerNumber() {
        total = 0;
        java.util.Arrays.fill(counts, 0);
        show();
    }

    /** Counts the time from step seconds after the question started. */
    public void startTime(long step) {
        elapsed = step;
        // Cancels a pending tick first, so repeated starts never run two timers at once.
        removeCallbacks(tick);
        tick();
    }

    private void tick() {
        // Shows minutes and seconds; elapsed 125 shows "02:05".
        tvTime.setText(String.format(java.util.Locale.ROOT, "%02d:%02d", elapsed / 60, elapsed % 60));
        elapsed++;
        postDelayed(tick, 1000);
    }

    /** How many have answered. */
    public int getCount() {
        return total;
    }

    /** A student's commit ({"options": [option indexes]}) counts once, and once for each option. */
    public void setStuCommit(JSONObject messageObj) {
        JSONArray options = messageObj.optJSONArray("options");
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.length(); i++) {
            // A non-integer entry becomes -1; it and any index outside counts are skipped, yet the
            // commit still adds one to total.
            int option = options.optInt(i, -1);
            if (option >= 0 && option < counts.length) {
                counts[option]++;
            }
        }
        total++;
        show();
    }

    /** The room's counts so far: {"result": [answers of each option], "total"}. */
    public void setQuestionCount(JSONObject messageObj, boolean refresh) throws JSONException {
        // getJSONArray throws JSONException when "result" is missing; a missing "total" keeps the
        // current total.
        readCounts(messageObj.getJSONArray("result"));
        total = messageObj.optInt("total", total);
        show();
    }

    /** The question ended: its state holds the final counts (result), the total and the right options. */
    public void answerEnd(JSONObject messageObj, boolean isPlayback) throws JSONException {
        // Stops the timer before the final counts are shown.
        removeCallbacks(tick);
        JSONObject state = messageObj.getJSONObject("state");
        if (state.optJSONArray("result") != null) {
            readCounts(state.getJSONArray("result"));
        }
        if (state.optJSONArray("rightOptions") != null) {
            rightOptions = state.getJSONArray("rightOptions");
        }
        total = state.optInt("total", total);
        show();
    }

    /** The teacher published the result: the right options show. */
    public void publishResultOperation(boolean isPlayBackLoadData) {
        StringBuilder right = new StringBuilder();
        for (int i = 0; rightOptions != null && i < rightOptions.length(); i++) {
            right.append(right.length() > 0 ? "," : "").append(optionName(rightOptions.optInt(i)));
        }
        tvRight.setText(getContext().getString(R.string.tk_answer_right, right));
    }

    public void setPlayBackSeekPopupWindow(PlayBackSeekPopupWindow playBackSeekPopupWindow) {
        this.playBackSeekPopupWindow = playBackSeekPopupWindow;
    }

    public void clear() {
        removeCallbacks(tick);
        counts = new int[0];
        total = 0;
        rightOptions = null;
        llOptions.removeAllViews();
        tvTime.setText("");
        tvTotal.setText("");
        tvMyAnswer.setText("");
        tvRight.setText("");
    }

    private void readCounts(JSONArray result) {
        // With four options and a five-entry result, counts and rows are rebuilt for five before
        // any value is copied.
        if (result.length() != counts.length) {
            setAnswerCount(result.length());
            answerCount();
        }
        for (int i = 0; i < result.length(); i++) {
            counts[i] = result.optInt(i);
        }
    }

    private String optionName(int index) {
        // Falls back to a letter when no AnswerBean covers the index: index 2 gives "C".
        return answerList != null && index < answerList.size() ? answerList.get(index).getName() : String.valueOf((char) ('A' + index));
    }

    private void show() {
        for (int i = 0; i < llOptions.getChildCount(); i++) {
            ((TextView) llOptions.getChildAt(i)).setText(optionName(i) + "  " + counts[i]);
        }
        // Row text is the option name, two spaces, then its count, such as "A  3".
        tvTotal.setText(getContext().getString(R.string.tk_answer_total, total));
    }
}
