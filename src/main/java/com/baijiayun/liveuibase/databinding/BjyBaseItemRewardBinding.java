/*
 * Binds the bjy_base_item_reward layout: a ConstraintLayout root and four TextViews. inflate
 * creates the view tree and hands it to bind. bind looks the four children up in order and passes
 * them to the private constructor, or throws a NullPointerException naming the first one that is
 * absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseItemRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the cast root here, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView rewardContentTv;

  @NonNull
  public final TextView rewardStatusTv;

  @NonNull
  public final TextView rewardTimeTv;

  @NonNull
  public final TextView rewardWayTv;

  private BjyBaseItemRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView rewardContentTv,
      @NonNull TextView rewardStatusTv, @NonNull TextView rewardTimeTv,
      @NonNull TextView rewardWayTv) {
    this.rootView = rootView;
    this.container = container;
    this.rewardContentTv = rewardContentTv;
    this.rewardStatusTv = rewardStatusTv;
    this.rewardTimeTv = rewardTimeTv;
    this.rewardWayTv = rewardWayTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params without adding it. Adding is left
    // to the check below.
    View root = inflater.inflate(R.layout.bjy_base_item_reward, parent, false);
    // parent is @Nullable, but this branch calls addView on it, so attachToParent may be true only
    // with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemRewardBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      // Throws a ClassCastException if the root is not a ConstraintLayout, before any id lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.reward_content_tv;
      TextView rewardContentTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardContentTv == null) {
        break missingId;
      }

      id = R.id.reward_status_tv;
      TextView rewardStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardStatusTv == null) {
        break missingId;
      }

      id = R.id.reward_time_tv;
      TextView rewardTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardTimeTv == null) {
        break missingId;
      }

      id = R.id.reward_way_tv;
      TextView rewardWayTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardWayTv == null) {
        break missingId;
      }

      return new BjyBaseItemRewardBinding((ConstraintLayout) rootView, container, rewardContentTv,
          rewardStatusTv, rewardTimeTv, rewardWayTv);
    }
    // If, say, rewardTimeTv is missing, id equals reward_time_tv here, and rewardWayTv is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
