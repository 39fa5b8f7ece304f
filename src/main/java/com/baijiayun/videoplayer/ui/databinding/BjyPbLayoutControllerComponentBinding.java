/*
 * Gives typed access to the child views of the player controller layout, so callers reach each
 * control without their own id lookups. Callers either go through inflate, which builds the view
 * tree from the layout resource and optionally adds it to a parent, or call bind on a tree they
 * already have. bind finds each required child by id in a fixed order and stops at the first one
 * that is missing, throwing with that id's resource name. Only when every lookup succeeds does
 * bind call the private constructor, so each binding holds final, non-null references into exactly
 * one view tree.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.subtitle.SubtitleView;

/**
 * Instances come only from bind, through the private constructor, so a caller never sees a binding
 * with some views missing; its fields just point into the tree that was passed in.
 */
public final class BjyPbLayoutControllerComponentBinding implements ViewBinding {
  /**
   * Root of the bound tree, which getRoot returns. bind casts the root view to RelativeLayout, so
   * a layout whose top element is any other view type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView controllerLockIv;

  @NonNull
  public final TextView coverPlayerControllerAlbum;

  @NonNull
  public final ImageView coverPlayerControllerAnnouncement;

  @NonNull
  public final ImageView coverPlayerControllerAnswer;

  /**
   * Declared as ConstraintLayout because the generic lookup in bind casts to the field's type; if
   * the layout used another class for this id, assigning the lookup result in bind would throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout coverPlayerControllerBottomContainer;

  @NonNull
  public final TextView coverPlayerControllerCdn;

  @NonNull
  public final ImageView coverPlayerControllerChat;

  @NonNull
  public final ImageView coverPlayerControllerClose;

  @NonNull
  public final TextView coverPlayerControllerFrame;

  @NonNull
  public final ImageView coverPlayerControllerGestureSwitch;

  @NonNull
  public final ImageView coverPlayerControllerImageViewBackIcon;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayNext;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayPrevious;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayState;

  @NonNull
  public final ImageView coverPlayerControllerImageViewScreenshot;

  @NonNull
  public final ImageView coverPlayerControllerImageViewScreenshotV;

  @NonNull
  public final ImageView coverPlayerControllerImageViewSetting;

  @NonNull
  public final ImageView coverPlayerControllerImageViewSwitchScreen;

  @NonNull
  public final ImageView coverPlayerControllerIvForward;

  @NonNull
  public final ImageView coverPlayerControllerIvRewind;

  @NonNull
  public final ImageView coverPlayerControllerPip;

  @NonNull
  public final ImageView coverPlayerControllerPipNew;

  @NonNull
  public final TextView coverPlayerControllerRate;

  @NonNull
  public final TextView coverPlayerControllerRoomOutline;

  /**
   * Typed as SeekBar, not plain View, so callers can attach seek listeners and set progress
   * without a cast of their own.
   */
  @NonNull
  public final SeekBar coverPlayerControllerSeekBar;

  @NonNull
  public final LinearLayout coverPlayerControllerSeekContainer;

  /**
   * Typed as AppCompatImageView, unlike the other icons, which are plain ImageView; the element in
   * the layout must be that class or a subclass for the lookup in bind to pass.
   */
  @NonNull
  public final AppCompatImageView coverPlayerControllerShareIv;

  @NonNull
  public final TextView coverPlayerControllerSubtitle;

  /**
   * A custom view from this module's subtitle package; like every other field, bind requires it to
   * be present under its id.
   */
  @NonNull
  public final SubtitleView coverPlayerControllerSubtitleView;

  @NonNull
  public final TextView coverPlayerControllerTextViewCurrTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewTitle;

  @NonNull
  public final TextView coverPlayerControllerTextViewTotalTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewVideoTitle;

  @NonNull
  public final TextView coverPlayerControllerTimeDivider;

  @NonNull
  public final ConstraintLayout coverPlayerControllerTopContainer;

  @NonNull
  public final TextView coverPlayerControllerTvSeekTime;

  /**
   * Private, so construction only happens at the end of bind, after every lookup has been checked
   * for null; adding a view means adding a field, a parameter here, a lookup in bind and an
   * argument to the call at the end of bind, all in matching order.
   */
  private BjyPbLayoutControllerComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView controllerLockIv, @NonNull TextView coverPlayerControllerAlbum,
      @NonNull ImageView coverPlayerControllerAnnouncement,
      @NonNull ImageView coverPlayerControllerAnswer,
      @NonNull ConstraintLayout coverPlayerControllerBottomContainer,
      @NonNull TextView coverPlayerControllerCdn, @NonNull ImageView coverPlayerControllerChat,
      @NonNull ImageView coverPlayerControllerClose, @NonNull TextView coverPlayerControllerFrame,
      @NonNull ImageView coverPlayerControllerGestureSwitch,
      @NonNull ImageView coverPlayerControllerImageViewBackIcon,
      @NonNull ImageView coverPlayerControllerImageViewPlayNext,
      @NonNull ImageView coverPlayerControllerImageViewPlayPrevious,
      @NonNull ImageView coverPlayerControllerImageViewPlayState,
      @NonNull ImageView coverPlayerControllerImageViewScreenshot,
      @NonNull ImageView coverPlayerControllerImageViewScreenshotV,
      @NonNull ImageView coverPlayerControllerImageViewSetting,
      @NonNull ImageView coverPlayerControllerImageViewSwitchScreen,
      @NonNull ImageView coverPlayerControllerIvForward, @NonNull ImageView coverPlayerControllerIvRewind,
      @NonNull ImageView coverPlayerControllerPip, @NonNull ImageView coverPlayerControllerPipNew,
      @NonNull TextView coverPlayerControllerRate, @NonNull TextView coverPlayerControllerRoomOutline,
      @NonNull SeekBar coverPlayerControllerSeekBar,
      @NonNull LinearLayout coverPlayerControllerSeekContainer,
      @NonNull AppCompatImageView coverPlayerControllerShareIv,
      @NonNull TextView coverPlayerControllerSubtitle,
      @NonNull SubtitleView coverPlayerControllerSubtitleView,
      @NonNull TextView coverPlayerControllerTextViewCurrTime,
      @NonNull TextView coverPlayerControllerTextViewTitle,
      @NonNull TextView coverPlayerControllerTextViewTotalTime,
      @NonNull TextView coverPlayerControllerTextViewVideoTitle,
      @NonNull TextView coverPlayerControllerTimeDivider,
      @NonNull ConstraintLayout coverPlayerControllerTopContainer,
      @NonNull TextView coverPlayerControllerTvSeekTime) {
    // Plain field stores with no side effects; since every field is final, a binding always refers
    // to the same views for its whole life.
    this.rootView = rootView;
    this.controllerLockIv = controllerLockIv;
    this.coverPlayerControllerAlbum = coverPlayerControllerAlbum;
    this.coverPlayerControllerAnnouncement = coverPlayerControllerAnnouncement;
    this.coverPlayerControllerAnswer = coverPlayerControllerAnswer;
    this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
    this.coverPlayerControllerCdn = coverPlayerControllerCdn;
    this.coverPlayerControllerChat = coverPlayerControllerChat;
    this.coverPlayerControllerClose = coverPlayerControllerClose;
    this.coverPlayerControllerFrame = coverPlayerControllerFrame;
    this.coverPlayerControllerGestureSwitch = coverPlayerControllerGestureSwitch;
    this.coverPlayerControllerImageViewBackIcon = coverPlayerControllerImageViewBackIcon;
    this.coverPlayerControllerImageViewPlayNext = coverPlayerControllerImageViewPlayNext;
    this.coverPlayerControllerImageViewPlayPrevious = coverPlayerControllerImageViewPlayPrevious;
    this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
    this.coverPlayerControllerImageViewScreenshot = coverPlayerControllerImageViewScreenshot;
    this.coverPlayerControllerImageViewScreenshotV = coverPlayerControllerImageViewScreenshotV;
    this.coverPlayerControllerImageViewSetting = coverPlayerControllerImageViewSetting;
    this.coverPlayerControllerImageViewSwitchScreen = coverPlayerControllerImageViewSwitchScreen;
    this.coverPlayerControllerIvForward = coverPlayerControllerIvForward;
    this.coverPlayerControllerIvRewind = coverPlayerControllerIvRewind;
    this.coverPlayerControllerPip = coverPlayerControllerPip;
    this.coverPlayerControllerPipNew = coverPlayerControllerPipNew;
    this.coverPlayerControllerRate = coverPlayerControllerRate;
    this.coverPlayerControllerRoomOutline = coverPlayerControllerRoomOutline;
    this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
    this.coverPlayerControllerSeekContainer = coverPlayerControllerSeekContainer;
    this.coverPlayerControllerShareIv = coverPlayerControllerShareIv;
    this.coverPlayerControllerSubtitle = coverPlayerControllerSubtitle;
    this.coverPlayerControllerSubtitleView = coverPlayerControllerSubtitleView;
    this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
    this.coverPlayerControllerTextViewTitle = coverPlayerControllerTextViewTitle;
    this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
    this.coverPlayerControllerTextViewVideoTitle = coverPlayerControllerTextViewVideoTitle;
    this.coverPlayerControllerTimeDivider = coverPlayerControllerTimeDivider;
    this.coverPlayerControllerTopContainer = coverPlayerControllerTopContainer;
    this.coverPlayerControllerTvSeekTime = coverPlayerControllerTvSeekTime;
  }

  /**
   * Narrows ViewBinding's return type to RelativeLayout. When inflate was called with
   * attachToParent false, this is the view the caller must add to a hierarchy itself.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for inflating with no parent at all.
   */
  @NonNull
  public static BjyPbLayoutControllerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the layout_
    // attributes on the root element are dropped until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true, the addView
   * call below dereferences parent.
   */
  @NonNull
  public static BjyPbLayoutControllerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when the caller wants attachment. A non-null parent still lets
    // the inflater build LayoutParams for the root, and the returned view is the inflated root
    // itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.bjy_pb_layout_controller_component, parent, false);
    // The manual addView gives the same result as letting the inflater attach, while keeping the
    // root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a required view is missing, the exception is
    // thrown while the new root is already inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one made by inflate. The lookups
   * search the children of rootView, and rootView must be a RelativeLayout for the final cast to
   * succeed.
   */
  @NonNull
  public static BjyPbLayoutControllerComponentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out of it and skips the return, so control falls
    // through to the throw below with id still holding the failing lookup's id.
    missingId: {
      // Lookups run in the same order as the fields. Example: if cover_player_controller_cdn were
      // absent, the first five lookups succeed, id is set to the cdn id, the sixth lookup returns
      // null, and the break reports that id; no later view is checked.
      id = R.id.controller_lock_iv;
      // findChildViewById is generic, so the result is cast to the declared local type at this
      // assignment; a view of the wrong class throws ClassCastException here instead of returning
      // null.
      ImageView controllerLockIv = ViewBindings.findChildViewById(rootView, id);
      if (controllerLockIv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_album;
      TextView coverPlayerControllerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerAlbum == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_announcement;
      ImageView coverPlayerControllerAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerAnnouncement == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_answer;
      ImageView coverPlayerControllerAnswer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerAnswer == null) {
        break missingId;
      }

      // Container lookup. Only its presence is checked here; the children it holds in the layout
      // are looked up by their own ids against rootView.
      id = R.id.cover_player_controller_bottom_container;
      ConstraintLayout coverPlayerControllerBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerBottomContainer == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_cdn;
      TextView coverPlayerControllerCdn = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerCdn == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_chat;
      ImageView coverPlayerControllerChat = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerChat == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_close;
      ImageView coverPlayerControllerClose = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerClose == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_frame;
      TextView coverPlayerControllerFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerFrame == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_gesture_switch;
      ImageView coverPlayerControllerGestureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerGestureSwitch == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_back_icon;
      ImageView coverPlayerControllerImageViewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewBackIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_next;
      ImageView coverPlayerControllerImageViewPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayNext == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_previous;
      ImageView coverPlayerControllerImageViewPlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayPrevious == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_state;
      ImageView coverPlayerControllerImageViewPlayState = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayState == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_screenshot;
      ImageView coverPlayerControllerImageViewScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewScreenshot == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_screenshot_v;
      ImageView coverPlayerControllerImageViewScreenshotV = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewScreenshotV == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_setting;
      ImageView coverPlayerControllerImageViewSetting = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewSetting == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_switch_screen;
      ImageView coverPlayerControllerImageViewSwitchScreen = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewSwitchScreen == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_iv_forward;
      ImageView coverPlayerControllerIvForward = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerIvForward == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_iv_rewind;
      ImageView coverPlayerControllerIvRewind = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerIvRewind == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_pip;
      ImageView coverPlayerControllerPip = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerPip == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_pip_new;
      ImageView coverPlayerControllerPipNew = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerPipNew == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_rate;
      TextView coverPlayerControllerRate = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerRate == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_room_outline;
      TextView coverPlayerControllerRoomOutline = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerRoomOutline == null) {
        break missingId;
      }

      // A SeekBar is required here; any other widget under this id fails the cast at this
      // assignment.
      id = R.id.cover_player_controller_seek_bar;
      SeekBar coverPlayerControllerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_container;
      LinearLayout coverPlayerControllerSeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekContainer == null) {
        break missingId;
      }

      // The local type must stay AppCompatImageView to match the field and constructor parameter,
      // or this call would not compile without a cast.
      id = R.id.cover_player_controller_share_iv;
      AppCompatImageView coverPlayerControllerShareIv = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerShareIv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_subtitle;
      TextView coverPlayerControllerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSubtitle == null) {
        break missingId;
      }

      // Resolves to the module's own subtitle view type; bind requires it just like the platform
      // widgets.
      id = R.id.cover_player_controller_subtitle_view;
      SubtitleView coverPlayerControllerSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSubtitleView == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_curr_time;
      TextView coverPlayerControllerTextViewCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewCurrTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_title;
      TextView coverPlayerControllerTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewTitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_total_time;
      TextView coverPlayerControllerTextViewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewTotalTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_video_title;
      TextView coverPlayerControllerTextViewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewVideoTitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_time_divider;
      TextView coverPlayerControllerTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTimeDivider == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_top_container;
      ConstraintLayout coverPlayerControllerTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTopContainer == null) {
        break missingId;
      }

      // Last lookup. After it succeeds, id is never read again, because the block returns.
      id = R.id.cover_player_controller_tv_seek_time;
      TextView coverPlayerControllerTvSeekTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTvSeekTime == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView to
      // RelativeLayout is the one check not guarded by the labeled block, so a wrong root type
      // throws ClassCastException instead of the missing-view error.
      return new BjyPbLayoutControllerComponentBinding((RelativeLayout) rootView, controllerLockIv,
          coverPlayerControllerAlbum, coverPlayerControllerAnnouncement,
          coverPlayerControllerAnswer, coverPlayerControllerBottomContainer,
          coverPlayerControllerCdn, coverPlayerControllerChat, coverPlayerControllerClose,
          coverPlayerControllerFrame, coverPlayerControllerGestureSwitch,
          coverPlayerControllerImageViewBackIcon, coverPlayerControllerImageViewPlayNext,
          coverPlayerControllerImageViewPlayPrevious, coverPlayerControllerImageViewPlayState,
          coverPlayerControllerImageViewScreenshot, coverPlayerControllerImageViewScreenshotV,
          coverPlayerControllerImageViewSetting, coverPlayerControllerImageViewSwitchScreen,
          coverPlayerControllerIvForward, coverPlayerControllerIvRewind,
          coverPlayerControllerPip, coverPlayerControllerPipNew,
          coverPlayerControllerRate, coverPlayerControllerRoomOutline,
          coverPlayerControllerSeekBar, coverPlayerControllerSeekContainer,
          coverPlayerControllerShareIv, coverPlayerControllerSubtitle,
          coverPlayerControllerSubtitleView, coverPlayerControllerTextViewCurrTime,
          coverPlayerControllerTextViewTitle, coverPlayerControllerTextViewTotalTime,
          coverPlayerControllerTextViewVideoTitle, coverPlayerControllerTimeDivider,
          coverPlayerControllerTopContainer, coverPlayerControllerTvSeekTime);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing required view always ends in this NullPointerException,
    // which inflate passes on to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
