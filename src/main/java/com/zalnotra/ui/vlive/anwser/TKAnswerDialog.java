/*
 * Shows a live-class quiz as a full-width dialog anchored to the bottom of the screen, and
 * switches between an answering panel and a statistics panel based on the local user's role.
 * Students, spectators and auditors get the answering panel when a question starts. Other roles
 * get the statistics panel with a countdown. Both panels share one answer list and receive the
 * question id from every start or end message. Ending a question always shows results, and any
 * dismissal resets both panels to the answering state.
 */
package com.zalnotra.ui.vlive.anwser;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talmeno.bean.AnswerBean;
import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.interfaces.ShowingPopupWindowInterface;
import com.zalnotra.room.RoomSession;
import com.zalnotra.toolcase.answer.AnswerStatisticsView;
import com.zalnotra.utils.TKUserUtil;
import com.zalnotra.viewutils.PlayBackSeekPopupWindow;
import com.talkcloud.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKAnswerDialog extends Dialog implements View.OnClickListener, AnswerStatisticsView.StatisticsListener {
    private Context mContext;
    private View mView;
    private View mRootView;
    private ImageView close;
    TKPublishAnswerVLiveView publishAnswerView;
    AnswerStatisticsView answerStatisticsView;
    /**
     * The same list instance is handed to both panels, so answers recorded by the answering panel
     * are visible to the statistics panel without copying.
     */
    private List<AnswerBean> answerList = new ArrayList<>();
    JSONArray rightOptions;
    private boolean isNotchScreen;
    private int answerCount = 0;
    private ShowingPopupWindowInterface showingPopupWindowInterface;
    private boolean isShow = false;
    private double moveX;
    private double moveY;
    private int offsetX, offsetY;
    private String quesID;

    public TKAnswerDialog(Context context) {
        //使用自定义主题
        this(context, R.style.TKLiveFormDialog);
    }

    /**
     * Order matters: initView looks up children of the view that initWindowView inflates, and
     * initListener needs the close button and panels that initView assigns.
     */
    public TKAnswerDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initWindowView();
        initView();
        initListener();
    }

    private void initWindowView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.tk_layout_tools_v_live_answer, null);
        this.setContentView(mView);
        Window window = getWindow();
        // The window attributes are changed in place and written back, so the dialog spans the
        // screen width and sits at the bottom edge.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.AnimBottom); // 添加动画
        // Touches outside the dialog do not cancel it, so a quiz in progress is not lost by
        // accident.
        this.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        publishAnswerView = mView.findViewById(R.id.publish_answer_view);
        answerStatisticsView = mView.findViewById(R.id.answer_statistics_view);
        publishAnswerView.setAnswerList(answerList);
        answerStatisticsView.setAnswerList(answerList);
        close = mView.findViewById(R.id.tools_img_close);
        // The close button starts hidden. closeAnswerPopup is public and can still be called
        // directly.
        close.setVisibility(View.GONE);
    }

    private void initListener() {
        close.setOnClickListener(this);
        // Every dismissal, including the one in closeAnswerPopup, runs clear and returns both
        // panels to their default visibility.
        setOnDismissListener(dialog -> clear());
        publishAnswerView.setLastMyAnswerListener(answer -> setLastMyAnswer(answer));

    }

    public void setLastMyAnswer(StringBuffer answer) {
        answerStatisticsView.setLastAnswer(answer);
    }

    /**
     * @param messageObj
     * @param step
     */
    public void setStartData(JSONObject messageObj, long step, boolean needCount) {
        if (null != messageObj) {
            try {
                // getString throws if quesID is missing, which skips the rest of the try block.
                // The needCount step below still runs, because it sits outside the try.
                quesID = messageObj.getString("quesID");
                answerStatisticsView.setQuestionId(quesID);
                publishAnswerView.setQuestionId(quesID);
                JSONArray options = messageObj.getJSONArray("options");

                rightOptions = messageObj.getJSONArray("rightOptions");

                // For example, a student receiving 4 options with 1 right option gets
                // initData(true, 4) and setRightAnswerSize(1), and the statistics panel is hidden
                // and emptied.
                if (TKUserUtil.mySelf_isStudent() || TKUserUtil.mySelf_isSpectator() || TKUserUtil.mySelf_isAuditors()) {
                    // With an empty options array the answering panel is not rebuilt, but the
                    // remaining setup calls still run.
                    if (options.length() > 0) {
                        if (null != publishAnswerView) {
                            publishAnswerView.initData(true, options.length());
                        }
                    }
                    answerStatisticsView.setVisibility(View.GONE);
                    answerStatisticsView.clear();
                    publishAnswerView.setRightAnswerSize(rightOptions.length());
                    publishAnswerView.setVisibility(View.VISIBLE);
                    publishAnswerView.setAnswerList(answerList);
                    publishAnswerView.studentStartAnswer();
                } else {
                    publishAnswerView.setVisibility(View.GONE);
                    answerStatisticsView.setVisibility(View.VISIBLE);
                    answerStatisticsView.setAnswerCount(options.length());
                    answerStatisticsView.setRightOptions(rightOptions);
                    answerStatisticsView.answerCount();
                    answerStatisticsView.initAnswerNumber();
                    if (!TKUserUtil.mySelf_isStudent() && !TKUserUtil.mySelf_isSpectator()) {
                        answerStatisticsView.startTime(step);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whenever messageObj is non-null, even if the JSON parsing above failed.
            if (needCount){
                answerStatisticsView.getCount();
            }
        }
    }

    public void setEndData(JSONObject messageObj, boolean isReNew) {
        if (null != messageObj) {
            try {
                // getJSONObject throws if state is absent. optJSONArray returns null when result
                // is absent, and the renew step below is then skipped.
                JSONArray msgResult = messageObj.getJSONObject("state").optJSONArray("result");
                quesID = messageObj.getString("quesID");
                answerStatisticsView.setQuestionId(quesID);
                publishAnswerView.setQuestionId(quesID);
                // On renew, the answering panel is rebuilt with one entry per element of the
                // result array before the end-state UI is applied.
                if (isReNew) {
                    if (null != publishAnswerView && null != msgResult) {
                        publishAnswerView.initData(true, msgResult.length());
                    }
                }
                setEndAnswerUi(messageObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * JSON errors from answerEnd propagate to the caller. setEndData catches them, and any other
     * caller must handle them itself.
     */
    public void setEndAnswerUi(JSONObject messageObj) throws JSONException {

        answerStatisticsView.answerEnd(messageObj, false);
        publishAnswerView.setVisibility(View.GONE);
        answerStatisticsView.setVisibility(View.VISIBLE);
    }

    public void publishResultOperation(boolean isPlayBackLoadData) {
        answerStatisticsView.publishResultOperation(isPlayBackLoadData);
    }


    @Override
    public void onClick(View v) {
        // While in playback, clicks are ignored, so playback viewers cannot close the quiz through
        // this listener.
        if (TKUserUtil.mySelf_isPlayback()) {
            return;
        }
        if (v.getId() == R.id.tools_img_close) {
            closeAnswerPopup();
        }
    }

    public void closeAnswerPopup() {
        dismiss();
        // Only a teacher during class removes the room messages. The question message id is built
        // from the room serial, for example serial 123 gives Question_123.
        if (RoomSession.isClassBegin && TKUserUtil.mySelf_isTeacher()) {
            String serial = TKRoomManager.getInstance().getRoomProperties().optString("serial");
            TKRoomManager.getInstance().delMsg("Question", "Question_" + serial, RoomPubMsgToIdUtil.getInstance().getToExauditor(), new HashMap<String, String>());
            TKRoomManager.getInstance().delMsg("PublishResult", "PublishResult", RoomPubMsgToIdUtil.getInstance().getToExauditor(), "");
        }

    }

    /**
     * Restores the default layout with the answering panel shown and statistics hidden, the same
     * visibility that the student branch of setStartData sets.
     */
    public void clear() {
        publishAnswerView.clear();
        answerStatisticsView.clear();
        publishAnswerView.setVisibility(View.VISIBLE);
        answerStatisticsView.setVisibility(View.GONE);
    }

    @Override
    public void endAnswerCallBack() {
    }

    public void setQuestionCount(JSONObject messageObj) {
        if (null != messageObj) {
            try {
                // JSON errors are logged and swallowed, so a malformed count message leaves the
                // statistics panel unchanged by this call.
                answerStatisticsView.setQuestionCount(messageObj, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void setShowingPopupWindowInterface(ShowingPopupWindowInterface showingPopupWindowInterface) {
        this.showingPopupWindowInterface = showingPopupWindowInterface;
    }

    public void setPlayBackSeekPopupWindow(PlayBackSeekPopupWindow playBackSeekPopupWindow) {
        answerStatisticsView.setPlayBackSeekPopupWindow(playBackSeekPopupWindow);
    }

    public void setStuCommit(JSONObject messageObj) {
        answerStatisticsView.setStuCommit(messageObj);
    }
}
