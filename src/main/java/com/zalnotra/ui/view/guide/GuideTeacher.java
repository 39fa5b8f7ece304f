/*
 * Shows a full-screen, step-by-step teacher guide over a one-to-many classroom screen, where each
 * step panel points at one title-bar control. The constructor sets the starting offsets. initView
 * inflates the panels, sizes their header rows and pads the content. Each "next step" click in
 * onClick hides the current panel, shows the next one and recomputes the right padding from the
 * host activity's live title-bar coordinates. The path runs from one to three and then two when
 * isShowCourse is true, or from one to two otherwise, then to five directly or through four
 * depending on room type; the last click stores the remember choice and hides the view.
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
import com.zalnotra.room.RoomInfo;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.ui.activity.OneToManyActivity;
import com.zalnotra.utils.SharePreferenceUtil;

/**
 * The host context must be a OneToManyActivity, because every step after the first casts it to
 * reach titleBarView; any other context makes those clicks throw ClassCastException.
 */
public class GuideTeacher extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rlContent;
    /**
     * Each click handler hides one of these step panels and shows the next; the rlyt_* fields
     * beside them are the panels' header rows, resized in initView.
     */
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
    /**
     * Holds the constructor value minus 10 and is applied only once, in initView; later steps pad
     * with rightNew instead.
     */
    public int right = 0; //右边移动的距离
    private boolean isOneToMany = false;
    /**
     * Boxed, but the only constructor sets it from a primitive, so unboxing it in onClick cannot
     * hit null.
     */
    private Boolean isNotchScreen = false;
    /**
     * Scratch value that each step rewrites completely before using it as rlContent's right
     * padding; nothing carries over from one step to the next.
     */
    private int rightNew = 0;
    /**
     * Top padding for rlContent, fixed at topMr + 10 and reused unchanged by every step.
     */
    private int topMargin = 0;
    private Context context;
    private CheckBox cb_guide_remember;
    /**
     * Extra right padding, used only when isNotchScreen is true.
     */
    int heightStatusBar;
    /**
     * Called from the last step before the view hides; when it is null, nobody is notified.
     */
    public OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private boolean isShowCourse; //true 有课件 false 无课件

    /**
     * The constructor shifts both offsets by 10 px. For example, right 200 and topMr 60 become a
     * right padding of 190 and a top padding of 70. When isNotchScreen is true, heightStatusBar is
     * added to every later right padding.
     */
    public GuideTeacher(Context context, int right, boolean isNotchScreen, int heightStatusBar, int topMr, boolean isShowCourse) {
        super(context, null, 0);
        this.right = right - 10;
        this.context = context;
        this.isNotchScreen = isNotchScreen;
        this.heightStatusBar = heightStatusBar;
        this.topMargin = topMr + 10;
        this.isShowCourse = isShowCourse;
        // MATCH_PARENT in both directions lets the overlay cover its whole parent.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initView reads right and topMargin, so the assignments above must come before this call.
        initView(context);

    }

    private void initView(Context context) {
        // Inflating with this as root makes the layout's views children of this RelativeLayout, so
        // the findViewById calls below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.tk_layout_guide_teacher, this);
        ScreenScale.scaleView(view, "courseFunctionGuide");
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
        cb_guide_remember = view.findViewById(R.id.cb_guide_remember);
        // All five step buttons share this view as their listener, and onClick tells them apart by
        // id.
        next_step_one.setOnClickListener(this);
        next_step_two.setOnClickListener(this);
        next_step_three.setOnClickListener(this);
        next_step_four.setOnClickListener(this);
        next_step_five.setOnClickListener(this);

        // Each panel's header row is set to the shared toolbar height. The casts assume these rows
        // sit inside LinearLayouts in the inflated layout.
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

        // The first panel is placed with topMargin and right only, and heightStatusBar is not
        // added here even on notch screens.
        rlContent.setPadding(0, topMargin, right, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.next_step_one) {
            if (isShowCourse) {
                llyt_one.setVisibility(View.GONE);
                llyt_three.setVisibility(View.VISIBLE);
                // Right padding is the width of re_top_right (getRight - getLeft), minus the
                // target control's right coordinate, minus 10. For example, width 600 and target
                // right 420 give 170; with isNotchScreen and heightStatusBar 48 it becomes 218. The
                // title bar must already be laid out, or these coordinates are 0.
                if (isNotchScreen) {
                    rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_file_person_media_list.getRight() + heightStatusBar - 10;
                } else {
                    rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_file_person_media_list.getRight() - 10;

                }
                rlContent.setPadding(0, topMargin, rightNew, 0);
                // Returning here keeps the code below, which moves to step two, from also running
                // in course mode.
                return;
            }
            llyt_one.setVisibility(View.GONE);
            llyt_two.setVisibility(View.VISIBLE);
            if (isNotchScreen) {
                rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_tool_case.getRight() + heightStatusBar - 10;
            } else {
                rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_tool_case.getRight() - 10;
            }
            rlContent.setPadding(0, topMargin, rightNew, 0);
        } else if (id == R.id.next_step_three) {
            // Step three always leads to step two and aims at cb_tool_case with the same formula
            // as the non-course branch of step one.
            llyt_three.setVisibility(View.GONE);
            llyt_two.setVisibility(View.VISIBLE);
            if (isNotchScreen) {
                rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_tool_case.getRight() + heightStatusBar - 10;
            } else {
                rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_tool_case.getRight() - 10;
            }
            rlContent.setPadding(0, topMargin, rightNew, 0);
        } else if (id == R.id.next_step_two) {
            // Room type 0 skips step four and goes straight to step five at txt_class_begin; any
            // other type shows step four at cb_control first.
            if (RoomInfo.getInstance().getRoomType() == 0) {
                llyt_two.setVisibility(View.GONE);
                llyt_five.setVisibility(View.VISIBLE);

                if (isNotchScreen) {
                    rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.txt_class_begin.getRight() + heightStatusBar - 10;
                } else {
                    rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.txt_class_begin.getRight() - 10;
                }

                rlContent.setPadding(0, topMargin, rightNew, 0);
            } else {
                llyt_two.setVisibility(View.GONE);
                llyt_four.setVisibility(View.VISIBLE);

                // With re_top_right 600 wide and a cb_control right of 380, the padding is 600 -
                // 380 - 10 = 210, or 258 with a notch and heightStatusBar 48.
                if (isNotchScreen) {
                    rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_control.getRight() + heightStatusBar - 10;
                } else {
                    rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.cb_control.getRight() - 10;
                }

                rlContent.setPadding(0, topMargin, rightNew, 0);
            }
        } else if (id == R.id.next_step_four) {
            llyt_four.setVisibility(View.GONE);
            llyt_five.setVisibility(View.VISIBLE);

            // This step has no -10 offset. For example, width 600 and a txt_class_begin right of
            // 300 give 300, or 348 with isNotchScreen and heightStatusBar 48.
            if (isNotchScreen) {
                rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.txt_class_begin.getRight() + heightStatusBar;
            } else {
                rightNew = ((OneToManyActivity) context).titleBarView.re_top_right.getRight() - ((OneToManyActivity) context).titleBarView.re_top_right.getLeft() - ((OneToManyActivity) context).titleBarView.txt_class_begin.getRight();
            }

            rlContent.setPadding(0, topMargin, rightNew, 0);
        } else if (id == R.id.next_step_five) {
            // Writes the checkbox state under "isNewGuideManyTeacher" whether it is checked or
            // not, so an unchecked box overwrites an earlier true.
            SharePreferenceUtil.putBoolean(getContext(), "isNewGuideManyTeacher", cb_guide_remember.isChecked());
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
            // The view is hidden, not removed, so it stays in its parent after the guide ends.
            this.setVisibility(GONE);
        }
    }

    /**
     * Signals the end of the guide. GuideTeacherOneToOne declares its own interface with a
     * different method name, so a listener for one cannot be passed to the other.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
