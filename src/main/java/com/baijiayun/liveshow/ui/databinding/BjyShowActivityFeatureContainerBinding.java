/*
 * Wraps the root view of an included layout so that a parent binding can expose it; bind only
 * stores the view for getRoot to return, and no child views are looked up.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the layout bjy_show_activity_feature_container, included in bjy_show_activity_live_show.
 */
public final class BjyShowActivityFeatureContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private BjyShowActivityFeatureContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowActivityFeatureContainerBinding bind(@NonNull View rootView) {
    return new BjyShowActivityFeatureContainerBinding(rootView);
  }
}
