/*
 * Binds the reward list fragment layout, whose root must be a ConstraintLayout. inflate produces
 * the tree, and bind resolves five child ids in a fixed order. liveShowRewardRootContainer is
 * taken from the root itself, so it is the same view getRoot returns. A missing id ends bind with
 * a NullPointerException naming it; otherwise the holder's references never change.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseFragmentRewardListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout liveShowRewardContainer;

  /**
   * Same view as getRoot; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout liveShowRewardRootContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewDivH;

  private BjyBaseFragmentRewardListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout liveShowRewardContainer,
      @NonNull ConstraintLayout liveShowRewardRootContainer, @NonNull RecyclerView recyclerView,
      @NonNull View viewDivH) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.closeIv = closeIv;
    this.liveShowRewardContainer = liveShowRewardContainer;
    this.liveShowRewardRootContainer = liveShowRewardRootContainer;
    this.recyclerView = recyclerView;
    this.viewDivH = viewDivH;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root that bind expects.
    // Attaching is left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_fragment_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentRewardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // back_iv is checked first, so a layout lacking both icons reports back_iv.
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.live_show_reward_container;
      ConstraintLayout liveShowRewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowRewardContainer == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a root of another type throws ClassCastException
      // before recycler_view and view_div_h are searched.
      ConstraintLayout liveShowRewardRootContainer = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_div_h;
      View viewDivH = ViewBindings.findChildViewById(rootView, id);
      if (viewDivH == null) {
        break missingId;
      }

      return new BjyBaseFragmentRewardListBinding((ConstraintLayout) rootView, backIv, closeIv,
          liveShowRewardContainer, liveShowRewardRootContainer, recyclerView, viewDivH);
    }
    // Reached only by a break. Because the root assignment above never touches id, id holds the
    // missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
