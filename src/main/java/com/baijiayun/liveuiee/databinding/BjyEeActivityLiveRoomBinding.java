/*
 * Binds the live-room activity layout to one typed, final field per view, so callers reach each
 * view without their own lookups. Both inflate overloads end in the three-argument one. It
 * inflates the layout, adds the root to the parent only when asked, and hands the root to bind.
 * bind looks up every required child by id in a fixed order and calls the private constructor only
 * after all lookups succeed; otherwise it throws, naming the first id it could not find. The root
 * ConstraintLayout is stored twice: privately as the value of getRoot and publicly as the root
 * container field.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryCommandBubbleView;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;
import com.baijiayun.liveuiee.R;
import com.baijiayun.liveuiee.widget.ClickFrameLayout;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Instances do not change after construction: every field is final and set once by the
 * constructor, and the constructor is reachable only through bind, so a built instance never holds
 * a null view.
 */
public final class BjyEeActivityLiveRoomBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes in the same object that it also stores in
     * activityLiveEeRoomRootContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a plain View, so bind accepts any view class carrying this id; the other fields
     * require their exact declared class or a subclass.
     */
    @NonNull
    public final View activityClassEyeCareLayer;

    @NonNull
    public final DragFrameLayout activityDialogTimerPad;

    @NonNull
    public final LiveCountdownView activityLiveCountdownView;

    /**
     * Not a child lookup: bind fills this with the root view itself, so it is the same object
     * getRoot returns, and changes made through either reference affect the one view.
     */
    @NonNull
    public final ConstraintLayout activityLiveEeRoomRootContainer;

    @NonNull
    public final LinearLayout activityLiveFollowReadContainer;

    @NonNull
    public final FrameLayout activityLiveRoomLotteryPad;

    @NonNull
    public final FrameLayout activityLiveRoomPadRoomErrorContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadShopContainer;

    @NonNull
    public final FrameLayout activityLiveRoomPadShopExplainContainer;

    @NonNull
    public final AwardView awardView;

    @NonNull
    public final BaseLayer bottomContainer;

    @NonNull
    public final FrameLayout branchHallFragmentContainer;

    @NonNull
    public final FrameLayout discussionFragmentContainer;

    @NonNull
    public final FrameLayout fullscreenContainer;

    @NonNull
    public final FrameLayout interactionFragmentContainer;

    @NonNull
    public final BaseLayer liveAnswerLayer;

    @NonNull
    public final BaseLayer liveToolboxLayer;

    @NonNull
    public final FrameLayout liveToolboxShadowContainer;

    @NonNull
    public final LotteryCommandBubbleView lotteryCommandBubbleView;

    @NonNull
    public final ClickFrameLayout mainVideoFragmentContainer;

    @NonNull
    public final AppCompatImageView moreItemIv;

    @NonNull
    public final TextView msgWallTv;

    @NonNull
    public final BaseLayer responderButtonContainer;

    @NonNull
    public final TextView roomTimeTv;

    @NonNull
    public final TextView roomTitleTv;

    @NonNull
    public final SVGAImageView shopMenuIv;

    @NonNull
    public final FrameLayout speakContainer;

    @NonNull
    public final ClickFrameLayout speakVideoFragmentContainer;

    @NonNull
    public final RelativeLayout timerShowyContainer;

    @NonNull
    public final FrameLayout toolsFragmentContainer;

    /**
     * Private, so bind is the only way to build an instance. The argument order must match the
     * call in bind exactly, because many parameters share a type such as FrameLayout or BaseLayer,
     * and a swap would still compile while binding the wrong views.
     */
    private BjyEeActivityLiveRoomBinding(@NonNull ConstraintLayout rootView, @NonNull View activityClassEyeCareLayer,
            @NonNull DragFrameLayout activityDialogTimerPad,
            @NonNull LiveCountdownView activityLiveCountdownView,
            @NonNull ConstraintLayout activityLiveEeRoomRootContainer,
            @NonNull LinearLayout activityLiveFollowReadContainer,
            @NonNull FrameLayout activityLiveRoomLotteryPad,
            @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
            @NonNull FrameLayout activityLiveRoomPadShopContainer,
            @NonNull FrameLayout activityLiveRoomPadShopExplainContainer, @NonNull AwardView awardView,
            @NonNull BaseLayer bottomContainer, @NonNull FrameLayout branchHallFragmentContainer,
            @NonNull FrameLayout discussionFragmentContainer, @NonNull FrameLayout fullscreenContainer,
            @NonNull FrameLayout interactionFragmentContainer, @NonNull BaseLayer liveAnswerLayer,
            @NonNull BaseLayer liveToolboxLayer, @NonNull FrameLayout liveToolboxShadowContainer,
            @NonNull LotteryCommandBubbleView lotteryCommandBubbleView,
            @NonNull ClickFrameLayout mainVideoFragmentContainer, @NonNull AppCompatImageView moreItemIv,
            @NonNull TextView msgWallTv, @NonNull BaseLayer responderButtonContainer, @NonNull TextView roomTimeTv,
            @NonNull TextView roomTitleTv, @NonNull SVGAImageView shopMenuIv, @NonNull FrameLayout speakContainer,
            @NonNull ClickFrameLayout speakVideoFragmentContainer, @NonNull RelativeLayout timerShowyContainer,
            @NonNull FrameLayout toolsFragmentContainer) {
        // Plain assignments with no checks; the fields are non-null only because bind rejects
        // every null before it calls this constructor.
        this.rootView = rootView;
        this.activityClassEyeCareLayer = activityClassEyeCareLayer;
        this.activityDialogTimerPad = activityDialogTimerPad;
        this.activityLiveCountdownView = activityLiveCountdownView;
        this.activityLiveEeRoomRootContainer = activityLiveEeRoomRootContainer;
        this.activityLiveFollowReadContainer = activityLiveFollowReadContainer;
        this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
        this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
        this.activityLiveRoomPadShopContainer = activityLiveRoomPadShopContainer;
        this.activityLiveRoomPadShopExplainContainer = activityLiveRoomPadShopExplainContainer;
        this.awardView = awardView;
        this.bottomContainer = bottomContainer;
        this.branchHallFragmentContainer = branchHallFragmentContainer;
        this.discussionFragmentContainer = discussionFragmentContainer;
        this.fullscreenContainer = fullscreenContainer;
        this.interactionFragmentContainer = interactionFragmentContainer;
        this.liveAnswerLayer = liveAnswerLayer;
        this.liveToolboxLayer = liveToolboxLayer;
        this.liveToolboxShadowContainer = liveToolboxShadowContainer;
        this.lotteryCommandBubbleView = lotteryCommandBubbleView;
        this.mainVideoFragmentContainer = mainVideoFragmentContainer;
        this.moreItemIv = moreItemIv;
        this.msgWallTv = msgWallTv;
        this.responderButtonContainer = responderButtonContainer;
        this.roomTimeTv = roomTimeTv;
        this.roomTitleTv = roomTitleTv;
        this.shopMenuIv = shopMenuIv;
        this.speakContainer = speakContainer;
        this.speakVideoFragmentContainer = speakVideoFragmentContainer;
        this.timerShowyContainer = timerShowyContainer;
        this.toolsFragmentContainer = toolsFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root that bind received, already cast to ConstraintLayout.
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must place the returned root
     * into a hierarchy itself; with no parent, layout params for the root are not generated during
     * inflation.
     */
    @NonNull
    public static BjyEeActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BjyEeActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. The parent only
        // supplies layout params for the root, and the explicit addView below does the attaching,
        // so this method can return the binding rather than the parent that a true flag would make
        // inflate return.
        View root = inflater.inflate(R.layout.bjy_ee_activity_live_room, parent, false);
        // A true attachToParent requires a non-null parent; with a null parent, the addView call
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a required view is missing, the exception comes
        // after the root has already joined the parent.
        return bind(root);
    }

    /**
     * Checks each required id under rootView in layout order and stops at the first miss, so later
     * ids are not looked up. For example, if award_view is absent, id still holds R.id.award_view
     * at the break, and the thrown message names that view even if bottom_container is also
     * missing.
     */
    @NonNull
    public static BjyEeActivityLiveRoomBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id set.
        int id;
        // The labeled block lets every failed check jump straight to the error path after it;
        // control never falls out of the block without a break, because its last statement
        // returns.
        missingId: {
            // id is set before each lookup, not after, so at any break it names the view that
            // failed.
            id = R.id.activity_class_eye_care_layer;
            View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, id);
            if (activityClassEyeCareLayer == null) {
                break missingId;
            }

            id = R.id.activity_dialog_timer_pad;
            // The generic lookup result is cast to the variable's type at this assignment, so a
            // view with this id but an unrelated class throws ClassCastException here rather than
            // reaching the missing-view path.
            DragFrameLayout activityDialogTimerPad = ViewBindings.findChildViewById(rootView, id);
            if (activityDialogTimerPad == null) {
                break missingId;
            }

            id = R.id.activity_live_countdown_view;
            LiveCountdownView activityLiveCountdownView = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveCountdownView == null) {
                break missingId;
            }

            // The root is not looked up by id but cast directly; if bind receives a root that is
            // not a ConstraintLayout, this throws ClassCastException instead of the missing-view
            // exception.
            ConstraintLayout activityLiveEeRoomRootContainer = (ConstraintLayout) rootView;

            id = R.id.activity_live_follow_read_container;
            LinearLayout activityLiveFollowReadContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveFollowReadContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_lottery_pad;
            FrameLayout activityLiveRoomLotteryPad = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveRoomLotteryPad == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_room_error_container;
            FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveRoomPadRoomErrorContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_shop_container;
            FrameLayout activityLiveRoomPadShopContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveRoomPadShopContainer == null) {
                break missingId;
            }

            id = R.id.activity_live_room_pad_shop_explain_container;
            FrameLayout activityLiveRoomPadShopExplainContainer = ViewBindings.findChildViewById(rootView, id);
            if (activityLiveRoomPadShopExplainContainer == null) {
                break missingId;
            }

            id = R.id.award_view;
            AwardView awardView = ViewBindings.findChildViewById(rootView, id);
            if (awardView == null) {
                break missingId;
            }

            id = R.id.bottom_container;
            BaseLayer bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.branch_hall_fragment_container;
            FrameLayout branchHallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (branchHallFragmentContainer == null) {
                break missingId;
            }

            id = R.id.discussion_fragment_container;
            FrameLayout discussionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (discussionFragmentContainer == null) {
                break missingId;
            }

            id = R.id.fullscreen_container;
            FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenContainer == null) {
                break missingId;
            }

            id = R.id.interaction_fragment_container;
            FrameLayout interactionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (interactionFragmentContainer == null) {
                break missingId;
            }

            id = R.id.live_answer_layer;
            BaseLayer liveAnswerLayer = ViewBindings.findChildViewById(rootView, id);
            if (liveAnswerLayer == null) {
                break missingId;
            }

            id = R.id.live_toolbox_layer;
            BaseLayer liveToolboxLayer = ViewBindings.findChildViewById(rootView, id);
            if (liveToolboxLayer == null) {
                break missingId;
            }

            id = R.id.live_toolbox_shadow_container;
            FrameLayout liveToolboxShadowContainer = ViewBindings.findChildViewById(rootView, id);
            if (liveToolboxShadowContainer == null) {
                break missingId;
            }

            id = R.id.lottery_command_bubble_view;
            LotteryCommandBubbleView lotteryCommandBubbleView = ViewBindings.findChildViewById(rootView, id);
            if (lotteryCommandBubbleView == null) {
                break missingId;
            }

            id = R.id.main_video_fragment_container;
            ClickFrameLayout mainVideoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainVideoFragmentContainer == null) {
                break missingId;
            }

            id = R.id.more_item_iv;
            AppCompatImageView moreItemIv = ViewBindings.findChildViewById(rootView, id);
            if (moreItemIv == null) {
                break missingId;
            }

            id = R.id.msg_wall_tv;
            TextView msgWallTv = ViewBindings.findChildViewById(rootView, id);
            if (msgWallTv == null) {
                break missingId;
            }

            id = R.id.responder_button_container;
            BaseLayer responderButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (responderButtonContainer == null) {
                break missingId;
            }

            id = R.id.room_time_tv;
            TextView roomTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (roomTimeTv == null) {
                break missingId;
            }

            id = R.id.room_title_tv;
            TextView roomTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (roomTitleTv == null) {
                break missingId;
            }

            id = R.id.shop_menu_iv;
            SVGAImageView shopMenuIv = ViewBindings.findChildViewById(rootView, id);
            if (shopMenuIv == null) {
                break missingId;
            }

            id = R.id.speak_container;
            FrameLayout speakContainer = ViewBindings.findChildViewById(rootView, id);
            if (speakContainer == null) {
                break missingId;
            }

            id = R.id.speak_video_fragment_container;
            ClickFrameLayout speakVideoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (speakVideoFragmentContainer == null) {
                break missingId;
            }

            id = R.id.timer_showy_container;
            RelativeLayout timerShowyContainer = ViewBindings.findChildViewById(rootView, id);
            if (timerShowyContainer == null) {
                break missingId;
            }

            // Last lookup; once it succeeds no break remains and control reaches the constructor
            // call.
            id = R.id.tools_fragment_container;
            FrameLayout toolsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolsFragmentContainer == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. rootView is cast again here for
            // the private root field, so that field and activityLiveEeRoomRootContainer refer to
            // the same view.
            return new BjyEeActivityLiveRoomBinding((ConstraintLayout) rootView, activityClassEyeCareLayer,
                    activityDialogTimerPad, activityLiveCountdownView, activityLiveEeRoomRootContainer,
                    activityLiveFollowReadContainer, activityLiveRoomLotteryPad,
                    activityLiveRoomPadRoomErrorContainer, activityLiveRoomPadShopContainer,
                    activityLiveRoomPadShopExplainContainer, awardView, bottomContainer,
                    branchHallFragmentContainer, discussionFragmentContainer, fullscreenContainer,
                    interactionFragmentContainer, liveAnswerLayer, liveToolboxLayer, liveToolboxShadowContainer,
                    lotteryCommandBubbleView, mainVideoFragmentContainer, moreItemIv, msgWallTv,
                    responderButtonContainer, roomTimeTv, roomTitleTv, shopMenuIv, speakContainer,
                    speakVideoFragmentContainer, timerShowyContainer, toolsFragmentContainer);
        }
        // Runs only after a break. getResourceName turns the numeric id into its full resource
        // name in the form package:type/entry, so the message shows the layout id rather than a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with some
        // fields unset.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
