/*
 * Inflates the bjy_base_item_coupon_1 layout and keeps typed references to its ConstraintLayout
 * root and eight named child views, so callers read fields instead of calling findViewById. Both
 * inflate overloads end in bind, which looks up each child in a fixed order and then either calls
 * the private constructor with all of them or throws. Every field is final and set once, so one
 * binding always refers to one inflated view tree.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyBaseItemCoupon1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root once for this field and again for the
   * constructor's first argument.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView couponBtn;

  @NonNull
  public final TextView couponConditionTv;

  @NonNull
  public final TextView couponContentTv;

  @NonNull
  public final ImageView couponExpireIv;

  @NonNull
  public final TextView couponTimeLimitTv;

  @NonNull
  public final TextView couponTypePreTv;

  @NonNull
  public final TextView couponTypeTv;

  @NonNull
  public final View viewDiv;

  /**
   * Private, so bind is the only way to get an instance, and every field has already passed its
   * null check there.
   */
  private BjyBaseItemCoupon1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView couponBtn,
      @NonNull TextView couponConditionTv, @NonNull TextView couponContentTv,
      @NonNull ImageView couponExpireIv, @NonNull TextView couponTimeLimitTv,
      @NonNull TextView couponTypePreTv, @NonNull TextView couponTypeTv, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.container = container;
    this.couponBtn = couponBtn;
    this.couponConditionTv = couponConditionTv;
    this.couponContentTv = couponContentTv;
    this.couponExpireIv = couponExpireIv;
    this.couponTimeLimitTv = couponTimeLimitTv;
    this.couponTypePreTv = couponTypePreTv;
    this.couponTypeTv = couponTypeTv;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemCoupon1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemCoupon1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches by itself. The parent only supplies
    // layout params, and attaching is done below. A true attachToParent therefore needs a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.bjy_base_item_coupon_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already attached to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemCoupon1Binding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails this cast with a ClassCastException before any
      // child is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.coupon_btn;
      TextView couponBtn = ViewBindings.findChildViewById(rootView, id);
      if (couponBtn == null) {
        break missingId;
      }

      id = R.id.coupon_condition_tv;
      TextView couponConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (couponConditionTv == null) {
        break missingId;
      }

      id = R.id.coupon_content_tv;
      TextView couponContentTv = ViewBindings.findChildViewById(rootView, id);
      if (couponContentTv == null) {
        break missingId;
      }

      id = R.id.coupon_expire_iv;
      ImageView couponExpireIv = ViewBindings.findChildViewById(rootView, id);
      if (couponExpireIv == null) {
        break missingId;
      }

      id = R.id.coupon_time_limit_tv;
      TextView couponTimeLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (couponTimeLimitTv == null) {
        break missingId;
      }

      id = R.id.coupon_type_pre_tv;
      TextView couponTypePreTv = ViewBindings.findChildViewById(rootView, id);
      if (couponTypePreTv == null) {
        break missingId;
      }

      id = R.id.coupon_type_tv;
      TextView couponTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (couponTypeTv == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      return new BjyBaseItemCoupon1Binding((ConstraintLayout) rootView, container, couponBtn,
          couponConditionTv, couponContentTv, couponExpireIv, couponTimeLimitTv, couponTypePreTv,
          couponTypeTv, viewDiv);
    }
    // id still holds the lookup that failed. If couponBtn is found but couponConditionTv is not,
    // the message names coupon_condition_tv in package:type/entry form, and the six views after it
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
