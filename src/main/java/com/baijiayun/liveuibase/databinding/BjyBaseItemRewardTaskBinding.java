/*
 * Binds the bjy_base_item_reward_task layout to a ConstraintLayout root and six typed child views:
 * three TextViews, two ImageViews and one AppCompatTextView. Callers go through inflate, or call
 * bind on a view tree they already have. bind resolves the children in declaration order and
 * builds the binding only when all six exist. The first id that does not resolve becomes a
 * NullPointerException whose message carries that resource name.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseItemRewardTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view again, not a child, because bind assigns the cast root to it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView watchRewardConditionDescTv;

  @NonNull
  public final TextView watchRewardConditionTv;

  @NonNull
  public final ImageView watchRewardIv;

  @NonNull
  public final TextView watchRewardTv;

  @NonNull
  public final ImageView watchRewardTypeIv;

  /**
   * The only field typed AppCompatTextView, so the view with this id must be one, or bind fails
   * when it is assigned.
   */
  @NonNull
  public final AppCompatTextView watchRewardTypeTv;

  /**
   * Reachable only from bind, so every argument has been checked for null first.
   */
  private BjyBaseItemRewardTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView watchRewardConditionDescTv,
      @NonNull TextView watchRewardConditionTv, @NonNull ImageView watchRewardIv,
      @NonNull TextView watchRewardTv, @NonNull ImageView watchRewardTypeIv,
      @NonNull AppCompatTextView watchRewardTypeTv) {
    this.rootView = rootView;
    this.container = container;
    this.watchRewardConditionDescTv = watchRewardConditionDescTv;
    this.watchRewardConditionTv = watchRewardConditionTv;
    this.watchRewardIv = watchRewardIv;
    this.watchRewardTv = watchRewardTv;
    this.watchRewardTypeIv = watchRewardTypeIv;
    this.watchRewardTypeTv = watchRewardTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemRewardTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemRewardTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; when requested, attaching is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_item_reward_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemRewardTaskBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      // A root of another type throws a ClassCastException here, before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.watch_reward_condition_desc_tv;
      TextView watchRewardConditionDescTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardConditionDescTv == null) {
        break missingId;
      }

      id = R.id.watch_reward_condition_tv;
      TextView watchRewardConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardConditionTv == null) {
        break missingId;
      }

      id = R.id.watch_reward_iv;
      ImageView watchRewardIv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardIv == null) {
        break missingId;
      }

      id = R.id.watch_reward_tv;
      TextView watchRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardTv == null) {
        break missingId;
      }

      id = R.id.watch_reward_type_iv;
      ImageView watchRewardTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardTypeIv == null) {
        break missingId;
      }

      id = R.id.watch_reward_type_tv;
      // The generic lookup result is cast to the assigned type, so a view with this id that is not
      // an AppCompatTextView throws a ClassCastException instead of breaking out.
      AppCompatTextView watchRewardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardTypeTv == null) {
        break missingId;
      }

      return new BjyBaseItemRewardTaskBinding((ConstraintLayout) rootView, container,
          watchRewardConditionDescTv, watchRewardConditionTv, watchRewardIv, watchRewardTv,
          watchRewardTypeIv, watchRewardTypeTv);
    }
    // id names the lookup that failed. If watchRewardIv is absent, the message ends in
    // watch_reward_iv, and the three later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
