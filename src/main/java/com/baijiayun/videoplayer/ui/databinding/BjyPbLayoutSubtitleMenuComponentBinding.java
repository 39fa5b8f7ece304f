/*
 * Turns the subtitle menu layout into typed references: inflate builds the tree from
 * R.layout.bjy_pb_layout_subtitle_menu_component and hands its root to bind. bind looks up nine
 * required children in a fixed order: six check icons numbered 1 to 6, then a list, a container
 * and a switch. It passes them with the root to the private constructor. The first absent id stops
 * the lookups and is reported in a NullPointerException, so a returned object has every field set.
 * The root must be a FrameLayout.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutSubtitleMenuComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The six check icons are separate fields bound from six separate ids, subtitle_check_iv_1
   * through subtitle_check_iv_6. Callers pick one by field name; there is no array or index here.
   */
  @NonNull
  public final AppCompatImageView subtitleCheckIv1;

  @NonNull
  public final AppCompatImageView subtitleCheckIv2;

  @NonNull
  public final AppCompatImageView subtitleCheckIv3;

  @NonNull
  public final AppCompatImageView subtitleCheckIv4;

  @NonNull
  public final AppCompatImageView subtitleCheckIv5;

  @NonNull
  public final AppCompatImageView subtitleCheckIv6;

  @NonNull
  public final RecyclerView subtitleListView;

  @NonNull
  public final LinearLayout subtitleMenuContainer;

  /**
   * Typed as the platform android.widget.Switch. The view at subtitle_switch must be a Switch or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Switch subtitleSwitch;

  private BjyPbLayoutSubtitleMenuComponentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView subtitleCheckIv1, @NonNull AppCompatImageView subtitleCheckIv2,
      @NonNull AppCompatImageView subtitleCheckIv3, @NonNull AppCompatImageView subtitleCheckIv4,
      @NonNull AppCompatImageView subtitleCheckIv5, @NonNull AppCompatImageView subtitleCheckIv6,
      @NonNull RecyclerView subtitleListView, @NonNull LinearLayout subtitleMenuContainer,
      @NonNull Switch subtitleSwitch) {
    this.rootView = rootView;
    this.subtitleCheckIv1 = subtitleCheckIv1;
    this.subtitleCheckIv2 = subtitleCheckIv2;
    this.subtitleCheckIv3 = subtitleCheckIv3;
    this.subtitleCheckIv4 = subtitleCheckIv4;
    this.subtitleCheckIv5 = subtitleCheckIv5;
    this.subtitleCheckIv6 = subtitleCheckIv6;
    this.subtitleListView = subtitleListView;
    this.subtitleMenuContainer = subtitleMenuContainer;
    this.subtitleSwitch = subtitleSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only shapes the root's layout params. When
    // attachToParent is true, addView attaches the root, so parent must then be non-null.
    View root = inflater.inflate(R.layout.bjy_pb_layout_subtitle_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so the message names the lookup that failed. For example,
      // if icons 1 to 3 exist but subtitle_check_iv_4 does not, id holds subtitle_check_iv_4's
      // value, and icons 5 and 6, the list, the container and the switch are never looked up.
      id = R.id.subtitle_check_iv_1;
      AppCompatImageView subtitleCheckIv1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv1 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_2;
      AppCompatImageView subtitleCheckIv2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv2 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_3;
      AppCompatImageView subtitleCheckIv3 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv3 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_4;
      AppCompatImageView subtitleCheckIv4 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv4 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_5;
      AppCompatImageView subtitleCheckIv5 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv5 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_6;
      AppCompatImageView subtitleCheckIv6 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv6 == null) {
        break missingId;
      }

      id = R.id.subtitle_list_view;
      RecyclerView subtitleListView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleListView == null) {
        break missingId;
      }

      id = R.id.subtitle_menu_container;
      LinearLayout subtitleMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMenuContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_switch;
      Switch subtitleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSwitch == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null. The FrameLayout cast comes last, so
      // a wrong root type surfaces as ClassCastException only when every child is present.
      return new BjyPbLayoutSubtitleMenuComponentBinding((FrameLayout) rootView, subtitleCheckIv1,
          subtitleCheckIv2, subtitleCheckIv3, subtitleCheckIv4, subtitleCheckIv5, subtitleCheckIv6,
          subtitleListView, subtitleMenuContainer, subtitleSwitch);
    }
    // The message carries the full resource name, in package:type/entry form, of the id held at
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
