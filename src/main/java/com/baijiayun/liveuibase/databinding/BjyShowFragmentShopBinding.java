/*
 * Holds typed references to the views of the shop fragment layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind, which looks up each
 * required child by id in a fixed order and builds the holder only when every one is found. If a
 * lookup fails, bind stops at that view and throws a NullPointerException naming its resource id,
 * so a layout that lacks one of these ids never yields a partly filled holder. Every field is
 * final and set once, in the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import com.google.android.material.tabs.TabLayout;

public final class BjyShowFragmentShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentMoreContainer;

  @NonNull
  public final FrameLayout fragmentReplaceContainer;

  @NonNull
  public final AppCompatTextView iconCouponTv;

  @NonNull
  public final AppCompatTextView iconProductTv;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final ControllerWebView liveShowProductDetailWebview;

  @NonNull
  public final TextView liveShowProductEmptyDesc;

  @NonNull
  public final AppCompatImageView liveShowProductEmptyIcon;

  @NonNull
  public final Button liveShowProductEmptyRefresh;

  @NonNull
  public final ConstraintLayout liveShowShopContainer;

  @NonNull
  public final View liveShowShopDivideLive;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout liveShowShopRootContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Switch showShopSw;

  @NonNull
  public final TextView showShopTv;

  @NonNull
  public final TabLayout tlShop;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvStuCount;

  @NonNull
  public final View viewDiv;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private BjyShowFragmentShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentMoreContainer, @NonNull FrameLayout fragmentReplaceContainer,
      @NonNull AppCompatTextView iconCouponTv, @NonNull AppCompatTextView iconProductTv,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSort,
      @NonNull ControllerWebView liveShowProductDetailWebview,
      @NonNull TextView liveShowProductEmptyDesc,
      @NonNull AppCompatImageView liveShowProductEmptyIcon,
      @NonNull Button liveShowProductEmptyRefresh,
      @NonNull ConstraintLayout liveShowShopContainer, @NonNull View liveShowShopDivideLive,
      @NonNull ConstraintLayout liveShowShopRootContainer, @NonNull RecyclerView recyclerView,
      @NonNull Switch showShopSw, @NonNull TextView showShopTv, @NonNull TabLayout tlShop,
      @NonNull TextView tvMore, @NonNull TextView tvSearch, @NonNull TextView tvSort,
      @NonNull TextView tvStuCount, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.fragmentMoreContainer = fragmentMoreContainer;
    this.fragmentReplaceContainer = fragmentReplaceContainer;
    this.iconCouponTv = iconCouponTv;
    this.iconProductTv = iconProductTv;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.liveShowProductDetailWebview = liveShowProductDetailWebview;
    this.liveShowProductEmptyDesc = liveShowProductEmptyDesc;
    this.liveShowProductEmptyIcon = liveShowProductEmptyIcon;
    this.liveShowProductEmptyRefresh = liveShowProductEmptyRefresh;
    this.liveShowShopContainer = liveShowShopContainer;
    this.liveShowShopDivideLive = liveShowShopDivideLive;
    this.liveShowShopRootContainer = liveShowShopRootContainer;
    this.recyclerView = recyclerView;
    this.showShopSw = showShopSw;
    this.showShopTv = showShopTv;
    this.tlShop = tlShop;
    this.tvMore = tvMore;
    this.tvSearch = tvSearch;
    this.tvSort = tvSort;
    this.tvStuCount = tvStuCount;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root element's layout_ attributes are not turned into
    // layout params until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the returned view is the layout root itself; a
    // given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so a parent
    // is required whenever this flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws only after the view has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so at a break it names the view that was not found; the order
    // of the lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.fragment_more_container;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when nothing matches; its generic return type lets the result be assigned to the
      // field's type without a written cast.
      FrameLayout fragmentMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoreContainer == null) {
        break missingId;
      }

      id = R.id.fragment_replace_container;
      FrameLayout fragmentReplaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReplaceContainer == null) {
        break missingId;
      }

      id = R.id.icon_coupon_tv;
      AppCompatTextView iconCouponTv = ViewBindings.findChildViewById(rootView, id);
      if (iconCouponTv == null) {
        break missingId;
      }

      id = R.id.icon_product_tv;
      AppCompatTextView iconProductTv = ViewBindings.findChildViewById(rootView, id);
      if (iconProductTv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.live_show_product_detail_webview;
      ControllerWebView liveShowProductDetailWebview = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductDetailWebview == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_desc;
      TextView liveShowProductEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyDesc == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_icon;
      AppCompatImageView liveShowProductEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyIcon == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_refresh;
      Button liveShowProductEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyRefresh == null) {
        break missingId;
      }

      id = R.id.live_show_shop_container;
      ConstraintLayout liveShowShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopContainer == null) {
        break missingId;
      }

      id = R.id.live_show_shop_divide_live;
      View liveShowShopDivideLive = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopDivideLive == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException instead of the missing-view error.
      ConstraintLayout liveShowShopRootContainer = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_shop_sw;
      Switch showShopSw = ViewBindings.findChildViewById(rootView, id);
      if (showShopSw == null) {
        break missingId;
      }

      id = R.id.show_shop_tv;
      TextView showShopTv = ViewBindings.findChildViewById(rootView, id);
      if (showShopTv == null) {
        break missingId;
      }

      id = R.id.tl_shop;
      TabLayout tlShop = ViewBindings.findChildViewById(rootView, id);
      if (tlShop == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_stu_count;
      TextView tvStuCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStuCount == null) {
        break missingId;
      }

      // view_div is the last lookup, so it is reported only when every view before it was found.
      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new BjyShowFragmentShopBinding((ConstraintLayout) rootView, fragmentMoreContainer,
          fragmentReplaceContainer, iconCouponTv, iconProductTv, ivClose, ivMore, ivSearch, ivSort,
          liveShowProductDetailWebview, liveShowProductEmptyDesc, liveShowProductEmptyIcon,
          liveShowProductEmptyRefresh, liveShowShopContainer, liveShowShopDivideLive,
          liveShowShopRootContainer, recyclerView, showShopSw, showShopTv, tlShop, tvMore, tvSearch,
          tvSort, tvStuCount, viewDiv);
    }
    // getResourceName returns the full package:type/entry name of the id, which points the message
    // at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never need a null check on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
