/*
 * Turns one horizontal keyframe list item layout into typed references: inflate builds the tree
 * from R.layout.bjy_pb_player_item_key_frame_horizontal and passes the root to bind. bind looks up
 * five required children in order (check_btn, content_tv, keyframe_iv, time_tv, title_container).
 * It hands them with the root, cast to ConstraintLayout, to the private constructor. The first
 * missing id raises a NullPointerException naming it, so a returned object has every field set.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbPlayerItemKeyFrameHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view at check_btn must be a TextView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView checkBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView keyframeIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final LinearLayout titleContainer;

  private BjyPbPlayerItemKeyFrameHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkBtn, @NonNull TextView contentTv, @NonNull ImageView keyframeIv,
      @NonNull TextView timeTv, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.contentTv = contentTv;
    this.keyframeIv = keyframeIv;
    this.timeTv = timeTv;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbPlayerItemKeyFrameHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbPlayerItemKeyFrameHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens through the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_player_item_key_frame_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbPlayerItemKeyFrameHorizontalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.check_btn;
      TextView checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // id is reassigned before each lookup. For example, if check_btn and content_tv exist but
      // keyframe_iv does not, the exception names keyframe_iv, and time_tv and title_container are
      // never checked.
      id = R.id.keyframe_iv;
      ImageView keyframeIv = ViewBindings.findChildViewById(rootView, id);
      if (keyframeIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // All five children were found. The root cast comes last, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new BjyPbPlayerItemKeyFrameHorizontalBinding((ConstraintLayout) rootView, checkBtn,
          contentTv, keyframeIv, timeTv, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
