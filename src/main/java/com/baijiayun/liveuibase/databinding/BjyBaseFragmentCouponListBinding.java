/*
 * Binds the coupon list fragment layout, whose root must be a ConstraintLayout. bind looks up
 * seven children by id in a fixed order. An eighth field takes the root view itself, so that field
 * and getRoot return the same object. Any missing id ends bind with an exception naming it, and a
 * successful bind yields references that never change.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseFragmentCouponListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AppCompatTextView hasGainedTv;

  @NonNull
  public final ConstraintLayout liveShowCouponContainer;

  /**
   * Same object as rootView; it is filled by casting the root, not by an id search.
   */
  @NonNull
  public final ConstraintLayout liveShowCouponRootContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewDiv;

  @NonNull
  public final View viewDivH;

  @NonNull
  public final AppCompatTextView waitGainTv;

  private BjyBaseFragmentCouponListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull AppCompatTextView hasGainedTv,
      @NonNull ConstraintLayout liveShowCouponContainer,
      @NonNull ConstraintLayout liveShowCouponRootContainer, @NonNull RecyclerView recyclerView,
      @NonNull View viewDiv, @NonNull View viewDivH, @NonNull AppCompatTextView waitGainTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.hasGainedTv = hasGainedTv;
    this.liveShowCouponContainer = liveShowCouponContainer;
    this.liveShowCouponRootContainer = liveShowCouponRootContainer;
    this.recyclerView = recyclerView;
    this.viewDiv = viewDiv;
    this.viewDivH = viewDivH;
    this.waitGainTv = waitGainTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than the parent. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.bjy_base_fragment_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentCouponListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id the error names; with close_iv present and has_gained_tv
      // absent, the message names has_gained_tv.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.has_gained_tv;
      AppCompatTextView hasGainedTv = ViewBindings.findChildViewById(rootView, id);
      if (hasGainedTv == null) {
        break missingId;
      }

      id = R.id.live_show_coupon_container;
      ConstraintLayout liveShowCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowCouponContainer == null) {
        break missingId;
      }

      // This cast runs between lookups, so a non-ConstraintLayout root throws ClassCastException
      // before recycler_view is searched. It leaves id unchanged, and if recycler_view is missing
      // next, id correctly holds R.id.recycler_view.
      ConstraintLayout liveShowCouponRootContainer = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      id = R.id.view_div_h;
      View viewDivH = ViewBindings.findChildViewById(rootView, id);
      if (viewDivH == null) {
        break missingId;
      }

      id = R.id.wait_gain_tv;
      AppCompatTextView waitGainTv = ViewBindings.findChildViewById(rootView, id);
      if (waitGainTv == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as liveShowCouponRootContainer.
      return new BjyBaseFragmentCouponListBinding((ConstraintLayout) rootView, closeIv, hasGainedTv,
          liveShowCouponContainer, liveShowCouponRootContainer, recyclerView, viewDiv, viewDivH,
          waitGainTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
