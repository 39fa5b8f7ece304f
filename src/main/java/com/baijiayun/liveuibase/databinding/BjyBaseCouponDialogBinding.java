/*
 * Collects typed references to the views of the coupon dialog layout, so callers do not repeat id
 * lookups. Either inflate overload builds the view tree and passes its top view to bind. bind can
 * also be called on a view inflated elsewhere. bind resolves twenty-one child ids in a fixed
 * order, then hands them to the private constructor. The resulting object never changes, and a
 * layout missing any of those views makes bind throw rather than return a partial binding.
 */
package com.baijiayun.liveuibase.databinding;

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

import com.baijiayun.liveuibase.R;

public final class BjyBaseCouponDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts it to ConstraintLayout after all lookups succeed, so
   * a root of any other type throws ClassCastException at that point.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bigContainer;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ConstraintLayout couponSmallContainer;

  @NonNull
  public final ConstraintLayout couponTimerContainer;

  @NonNull
  public final TextView couponTimerTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final LinearLayout gainContainer;

  @NonNull
  public final TextView limitDescTv;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final TextView smallBtn;

  @NonNull
  public final ImageView smallCloseIv;

  @NonNull
  public final ConstraintLayout smallContainer;

  @NonNull
  public final TextView smallContentTv;

  @NonNull
  public final TextView smallDescTv;

  @NonNull
  public final TextView smallTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView useBtn;

  /**
   * Private so that instances come only from bind, which has already rejected every null reference
   * before calling it.
   */
  private BjyBaseCouponDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bigContainer, @NonNull TextView btn, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout container, @NonNull TextView contentTv,
      @NonNull ConstraintLayout couponSmallContainer,
      @NonNull ConstraintLayout couponTimerContainer, @NonNull TextView couponTimerTv,
      @NonNull TextView descTv, @NonNull LinearLayout gainContainer,
      @NonNull TextView limitDescTv, @NonNull TextView negativeBtn, @NonNull TextView positiveBtn,
      @NonNull TextView smallBtn, @NonNull ImageView smallCloseIv,
      @NonNull ConstraintLayout smallContainer, @NonNull TextView smallContentTv,
      @NonNull TextView smallDescTv, @NonNull TextView smallTitleTv, @NonNull TextView titleTv,
      @NonNull TextView useBtn) {
    this.rootView = rootView;
    this.bigContainer = bigContainer;
    this.btn = btn;
    this.closeIv = closeIv;
    this.container = container;
    this.contentTv = contentTv;
    this.couponSmallContainer = couponSmallContainer;
    this.couponTimerContainer = couponTimerContainer;
    this.couponTimerTv = couponTimerTv;
    this.descTv = descTv;
    this.gainContainer = gainContainer;
    this.limitDescTv = limitDescTv;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.smallBtn = smallBtn;
    this.smallCloseIv = smallCloseIv;
    this.smallContainer = smallContainer;
    this.smallContentTv = smallContentTv;
    this.smallDescTv = smallDescTv;
    this.smallTitleTv = smallTitleTv;
    this.titleTv = titleTv;
    this.useBtn = useBtn;
  }

  /**
   * Returns the exact view bind received, which for the inflate paths is the layout's own top view
   * and never the parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated tree stays detached, and the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static BjyBaseCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because a true value would make inflate return the
    // parent, and bind would then search the wrong view; attaching is done by the explicit addView
    // instead.
    View root = inflater.inflate(R.layout.bjy_base_coupon_dialog, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is already added, so a missing view throws while the parent still
    // holds the new tree.
    return bind(root);
  }

  @NonNull
  public static BjyBaseCouponDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if big_container and btn are found but close_iv is not, id still holds
      // R.id.close_iv when the block exits, and the remaining eighteen ids are never searched.
      id = R.id.big_container;
      // findChildViewById searches below rootView, not rootView itself. The result is cast to the
      // declared type, so a view with the right id but another class throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout bigContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigContainer == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.coupon_small_container;
      ConstraintLayout couponSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponSmallContainer == null) {
        break missingId;
      }

      id = R.id.coupon_timer_container;
      ConstraintLayout couponTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponTimerContainer == null) {
        break missingId;
      }

      id = R.id.coupon_timer_tv;
      TextView couponTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (couponTimerTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.gain_container;
      LinearLayout gainContainer = ViewBindings.findChildViewById(rootView, id);
      if (gainContainer == null) {
        break missingId;
      }

      id = R.id.limit_desc_tv;
      TextView limitDescTv = ViewBindings.findChildViewById(rootView, id);
      if (limitDescTv == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      TextView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.small_btn;
      TextView smallBtn = ViewBindings.findChildViewById(rootView, id);
      if (smallBtn == null) {
        break missingId;
      }

      id = R.id.small_close_iv;
      ImageView smallCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseIv == null) {
        break missingId;
      }

      id = R.id.small_container;
      ConstraintLayout smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      id = R.id.small_content_tv;
      TextView smallContentTv = ViewBindings.findChildViewById(rootView, id);
      if (smallContentTv == null) {
        break missingId;
      }

      id = R.id.small_desc_tv;
      TextView smallDescTv = ViewBindings.findChildViewById(rootView, id);
      if (smallDescTv == null) {
        break missingId;
      }

      id = R.id.small_title_tv;
      TextView smallTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (smallTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.use_btn;
      TextView useBtn = ViewBindings.findChildViewById(rootView, id);
      if (useBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null views.
      return new BjyBaseCouponDialogBinding((ConstraintLayout) rootView, bigContainer, btn, closeIv,
          container, contentTv, couponSmallContainer, couponTimerContainer, couponTimerTv, descTv,
          gainContainer, limitDescTv, negativeBtn, positiveBtn, smallBtn, smallCloseIv,
          smallContainer, smallContentTv, smallDescTv, smallTitleTv, titleTv, useBtn);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever holds a binding with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
