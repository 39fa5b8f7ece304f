/*
 * Binds the reward task list fragment layout, whose root must be a ConstraintLayout. Both inflate
 * overloads end in bind, which resolves six child ids in order. bind takes
 * liveShowRewardTaskRootContainer from the root itself, so that field and getRoot are the same
 * view. The holder is immutable once built, and a missing id makes bind throw with that id's
 * resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseFragmentRewardTaskListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout liveShowRewardTaskContainer;

  @NonNull
  public final ConstraintLayout liveShowRewardTaskRootContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as AppCompatTextView, unlike titleTv, so the view with title_desc_tv must be that class
   * or a subclass; a plain TextView fails the cast in bind.
   */
  @NonNull
  public final AppCompatTextView titleDescTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View viewDivH;

  private BjyBaseFragmentRewardTaskListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull ConstraintLayout liveShowRewardTaskContainer,
      @NonNull ConstraintLayout liveShowRewardTaskRootContainer,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleDescTv,
      @NonNull TextView titleTv, @NonNull View viewDivH) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.liveShowRewardTaskContainer = liveShowRewardTaskContainer;
    this.liveShowRewardTaskRootContainer = liveShowRewardTaskRootContainer;
    this.recyclerView = recyclerView;
    this.titleDescTv = titleDescTv;
    this.titleTv = titleTv;
    this.viewDivH = viewDivH;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentRewardTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentRewardTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root rather than the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_fragment_reward_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentRewardTaskListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: with close_iv and the inner container found but recycler_view absent, id is
      // R.id.recycler_view at the break, since the root assignment in between leaves id alone.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.live_show_reward_task_container;
      ConstraintLayout liveShowRewardTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowRewardTaskContainer == null) {
        break missingId;
      }

      // Casting here, mid-sequence, means a non-ConstraintLayout root fails before the last four
      // ids are searched.
      ConstraintLayout liveShowRewardTaskRootContainer = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_desc_tv;
      AppCompatTextView titleDescTv = ViewBindings.findChildViewById(rootView, id);
      if (titleDescTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.view_div_h;
      View viewDivH = ViewBindings.findChildViewById(rootView, id);
      if (viewDivH == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views; rootView fills both the private root
      // and liveShowRewardTaskRootContainer.
      return new BjyBaseFragmentRewardTaskListBinding((ConstraintLayout) rootView, closeIv,
          liveShowRewardTaskContainer, liveShowRewardTaskRootContainer, recyclerView, titleDescTv,
          titleTv, viewDivH);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
