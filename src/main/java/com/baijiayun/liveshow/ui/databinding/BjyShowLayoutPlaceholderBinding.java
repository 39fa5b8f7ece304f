/*
 * Wraps the placeholder layout's root view for the parent binding; bind keeps only the view passed
 * in, getRoot hands it back, and no children are looked up.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout bjy_show_layout_placeholder, included in bjy_show_activity_live_show.
 */
public final class BjyShowLayoutPlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BjyShowLayoutPlaceholderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding bind(@NonNull View rootView) {
    return new BjyShowLayoutPlaceholderBinding(rootView);
  }
}
