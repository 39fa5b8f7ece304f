/*
 * Shows a full-screen teacher guide over a one-to-one classroom screen, stepping through panels
 * that each point at one title-bar control. The constructor stores the offsets unchanged. initView
 * inflates the panels, sizes their header rows, retitles steps for layout states 2 and 3, and sets
 * the first padding. onClick moves down through the panels: five goes to four, or to three in
 * layout states 2 and 3; four goes to three; three goes to two; and two saves the remember choice
 * and hides the view. Each move recomputes the right padding from the host activity's title bar,
 * with no 10 px adjustment.
 */
package com.zalnotra.ui.view.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmeno.Constant;
import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.ui.activity.OneToOneActivity;
import com.zalnotra.utils.SharePreferenceUtil;

/**
 * The host context must be a OneToOneActivity, because steps three, four and five cast it to reach
 * titleBarView and throw ClassCastException otherwise.
 */
public class GuideTeacherOneToOne extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rlContent;
    public LinearLayout llyt_one;
    private RelativeLayout rlyt_one;
    public LinearLayout llyt_two;
    private RelativeLayout rlyt_two;
    public LinearLayout llyt_three;
    private RelativeLayout rlyt_three;
    public LinearLayout llyt_four;
    private RelativeLayout rlyt_four;
    public LinearLayout llyt_five;
    private RelativeLayout rlyt_five;
    private TextView next_step_one;
    private TextView next_step_two;
    private TextView next_step_three;
    private TextView next_step_four;
    private TextView next_step_five;
    private TextView tv_step_one;
    private TextView tv_step_two;
    private TextView tv_step_three;
    private TextView tv_step_four;
    private TextView tv_step_five;
    /**
     * Unlike GuideTeacher, this is taken without subtracting 10, and it is used only for the
     * initial padding in initView.
     */
    public int right = 0; //右边移动的距离
    /**
     * Boxed, but the only constructor sets it from a primitive, so unboxing it in onClick cannot
     * hit null.
     */
    private Boolean isNotchScreen = false;
    /**
     * Rewritten in full by each step before it becomes rlContent's right padding.
     */
    private int rightNew = 0;
    private int llyt_width = 0;
    private LinearLayout llyt_time_content;
    private LinearLayout llyt_time;
    /**
     * Top padding taken as given, with no offset, and reused unchanged by every step.
     */
    private int topMargin = 0;
    private Context context;
    private CheckBox cb_guide_remember;

    /**
     * Added to the right padding only when isNotchScreen is true.
     */
    int heightStatusBar;

    /**
     * Notified at the last step after the view is already hidden; when it is null, nobody is
     * notified.
     */
    public OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Values 2 and 3 retitle three steps in initView and send step five to step three instead of
     * step four. Only the constructor assigns it.
     */
    private int mLayoutState = 0;

    /**
     * right and topMr are stored as given, so right 200 and topMr 60 give a right padding of 200
     * and a top padding of 60.
     */
    public GuideTeacherOneToOne(Context context, int right, boolean isNotchScreen, int llyt_width, int topMr, int mLayoutState, int heightStatusBar) {
        super(context, null, 0);
        this.right = right;
        this.context = context;
        this.isNotchScreen = isNotchScreen;
        this.llyt_width = llyt_width;
        this.mLayoutState = mLayoutState;
        this.heightStatusBar = heightStatusBar;
        this.topMargin = topMr;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initView reads right, topMargin and mLayoutState, so those fields must be assigned
        // before this call.
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root makes the layout's views children of this RelativeLayout, so
        // the lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.tk_layout_guide_teacher_one_to_one, this);
        ScreenScale.scaleView(view, "courseFunctionGuide");
        llyt_time = view.findViewById(R.id.llyt_time);
        llyt_time_content = view.findViewById(R.id.llyt_time_content);
        rlContent = view.findViewById(R.id.tk_rl_content);
        llyt_one = view.findViewById(R.id.llyt_one);
        llyt_two = view.findViewById(R.id.llyt_two);
        llyt_three = view.findViewById(R.id.llyt_three);
        llyt_four = view.findViewById(R.id.llyt_four);
        llyt_five = view.findViewById(R.id.llyt_five);
        rlyt_one = view.findViewById(R.id.rlyt_one);
        rlyt_two = view.findViewById(R.id.rlyt_two);
        rlyt_three = view.findViewById(R.id.rlyt_three);
        rlyt_four = view.findViewById(R.id.rlyt_four);
        rlyt_five = view.findViewById(R.id.rlyt_five);
        next_step_one = view.findViewById(R.id.next_step_one);
        next_step_two = view.findViewById(R.id.next_step_two);
        next_step_three = view.findViewById(R.id.next_step_three);
        next_step_four = view.findViewById(R.id.next_step_four);
        next_step_five = view.findViewById(R.id.next_step_five);
        tv_step_one = view.findViewById(R.id.tv_step_one);
        tv_step_two = view.findViewById(R.id.tv_step_two);
        tv_step_three = view.findViewById(R.id.tv_step_three);
        tv_step_four = view.findViewById(R.id.tv_step_four);
        tv_step_five = view.findViewById(R.id.tv_step_five);
        cb_guide_remember = view.findViewById(R.id.cb_guide_remember);
        // next_step_one is registered too, but onClick has no branch for its id, so a click on it
        // leaves the guide unchanged.
        next_step_one.setOnClickListener(this);
        next_step_two.setOnClickListener(this);
        next_step_three.setOnClickListener(this);
        next_step_four.setOnClickListener(this);
        next_step_five.setOnClickListener(this);

        // Each panel's header row is set to the shared toolbar height; the casts assume
        // LinearLayout parents in the inflated layout.
        int height = Constant.toolBarHeight;
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) rlyt_one.getLayoutParams();
        lp1.height = height;
        rlyt_one.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rlyt_two.getLayoutParams();
        lp2.height = height;
        rlyt_two.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) rlyt_three.getLayoutParams();
        lp3.height = height;
        rlyt_three.setLayoutParams(lp3);
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) rlyt_four.getLayoutParams();
        lp4.height = height;
        rlyt_four.setLayoutParams(lp4);
        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) rlyt_five.getLayoutParams();
        lp5.height = height;
        rlyt_five.setLayoutParams(lp5);

        // layout states 2 and 3 use different step titles
        if (mLayoutState == 2 || mLayoutState == 3) {
            tv_step_five.setText(getContext().getString(R.string.room_function_title_1_3));
            tv_step_three.setText(getContext().getString(R.string.room_function_title_2_3));
            tv_step_two.setText(getContext().getString(R.string.room_function_title_3_3));
        }

        // The first panel is placed with topMargin and right only, and heightStatusBar is not
        // added here.
        rlContent.setPadding(0, topMargin, right, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Step two ends the guide. It saves the checkbox under "isNewGuide" whether it is checked
        // or not, hides the view, and then notifies the listener, so the listener runs with the
        // view already GONE.
        if (id == R.id.next_step_two) {
            SharePreferenceUtil.putBoolean(getContext(), "isNewGuide", cb_guide_remember.isChecked());
            setVisibility(View.GONE);
            if (onDismissListener != null) {
                onDismissListener.onDismissClick();
            }
        } else if (id == R.id.next_step_three) {
            llyt_three.setVisibility(View.GONE);
            llyt_two.setVisibility(View.VISIBLE);

            if (isNotchScreen) {
                // Right padding is the width of re_top_right minus the target control's right
                // coordinate, with no extra offset. For example, width 600 and target right 350
                // give 250, or 298 with isNotchScreen and heightStatusBar 48. The title bar must
                // already be laid out, or these coordinates are 0.
                rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.txt_class_begin.getRight() + heightStatusBar;
            } else {
                rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.txt_class_begin.getRight();

            }

            rlContent.setPadding(0, topMargin, rightNew, 0);
        } else if (id == R.id.next_step_four) {
            // Step four always leads to step three at cb_tool_case. For example, width 600 and a
            // cb_tool_case right of 400 give 200.
            llyt_four.setVisibility(View.GONE);
            llyt_three.setVisibility(View.VISIBLE);

            if (isNotchScreen) {
                rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.cb_tool_case.getRight() + heightStatusBar;
            } else {
                rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.cb_tool_case.getRight();
            }

            rlContent.setPadding(0, topMargin, rightNew, 0);
        } else if (id == R.id.next_step_five) {
            llyt_five.setVisibility(View.GONE);
            // Layout states 2 and 3 skip step four and go to step three at cb_tool_case, matching
            // the titles changed in initView. Other states show step four at
            // cb_file_person_media_list.
            if (mLayoutState == 2 || mLayoutState == 3) {
                llyt_three.setVisibility(View.VISIBLE);

                if (isNotchScreen) {
                    rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.cb_tool_case.getRight() + heightStatusBar;
                } else {
                    rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.cb_tool_case.getRight();
                }

                rlContent.setPadding(0, topMargin, rightNew, 0);
            } else {
                llyt_four.setVisibility(View.VISIBLE);
                if (isNotchScreen) {
                    // For example, width 600 and a cb_file_person_media_list right of 450 give
                    // 150, or 198 with a notch and heightStatusBar 48.
                    rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.cb_file_person_media_list.getRight() + heightStatusBar;
                } else {
                    rightNew = ((OneToOneActivity) context).titleBarView.re_top_right.getRight() - ((OneToOneActivity) context).titleBarView.re_top_right.getLeft() - ((OneToOneActivity) context).titleBarView.cb_file_person_media_list.getRight();
                }

                rlContent.setPadding(0, topMargin, rightNew, 0);
            }

        }

    }


    /**
     * Signals that the final step was clicked. It is called only from the step-two branch of
     * onClick.
     */
    public interface OnDismissListener {
        void onDismissClick();
    }
}
