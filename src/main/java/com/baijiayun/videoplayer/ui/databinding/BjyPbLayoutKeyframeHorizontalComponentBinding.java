/*
 * Turns the horizontal keyframe layout into typed references: inflate builds the tree from
 * R.layout.bjy_pb_layout_keyframe_horizontal_component and passes its root to bind. bind looks up
 * five child views by id and takes the root itself as container. It throws a NullPointerException
 * naming the first missing id, or ClassCastException if the root is not a ConstraintLayout.
 * getRoot and container return the same object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

public final class BjyPbLayoutKeyframeHorizontalComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowLeftIv;

  @NonNull
  public final AppCompatImageView arrowRightIv;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RecyclerView keyframeRecycler;

  @NonNull
  public final View spaceView;

  private BjyPbLayoutKeyframeHorizontalComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowLeftIv, @NonNull AppCompatImageView arrowRightIv,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentContainer,
      @NonNull RecyclerView keyframeRecycler, @NonNull View spaceView) {
    this.rootView = rootView;
    this.arrowLeftIv = arrowLeftIv;
    this.arrowRightIv = arrowRightIv;
    this.container = container;
    this.contentContainer = contentContainer;
    this.keyframeRecycler = keyframeRecycler;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutKeyframeHorizontalComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutKeyframeHorizontalComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, and parent is used only for layout params. The
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_pb_layout_keyframe_horizontal_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutKeyframeHorizontalComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrow_left_iv;
      AppCompatImageView arrowLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftIv == null) {
        break missingId;
      }

      id = R.id.arrow_right_iv;
      AppCompatImageView arrowRightIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightIv == null) {
        break missingId;
      }

      // container is the root itself, not a child lookup, so it can never be reported missing. At
      // this point id still holds arrow_right_iv's value, which is harmless because no break
      // follows before id is reassigned. A root that is not a ConstraintLayout fails here with
      // ClassCastException, before content_container is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler;
      RecyclerView keyframeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (keyframeRecycler == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // All five lookups succeeded here. The root is cast again for rootView, which gives the same
      // object already held in container.
      return new BjyPbLayoutKeyframeHorizontalComponentBinding((ConstraintLayout) rootView,
          arrowLeftIv, arrowRightIv, container, contentContainer, keyframeRecycler, spaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
