/*
 * Turns an inflated or given choose fleet view tree into one object with a field per child.
 * inflate creates the tree from activity_choose_fleet and calls bind; bind fetches four children
 * in order, throws naming the first absent one, and otherwise wraps them with the FrameLayout
 * root.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

/**
 * Holds the choose fleet layout views: the sliding container, its close button, the fare hint
 * and the fleet list fragment's container.
 */
public final class ActivityChooseFleetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The lookup requires this child to be a FrameLayout, and its ID in the layout is
   * choose_fleet_fragment.
   */
  @NonNull
  public final FrameLayout chooseFleetFragment;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout rlProTipsContainer;

  @NonNull
  public final TextView tvFareEstimatedHint;

  /**
   * Private, called only from bind once every view is found.
   */
  private ActivityChooseFleetBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chooseFleetFragment, @NonNull ImageView ivClose,
      @NonNull RelativeLayout rlProTipsContainer, @NonNull TextView tvFareEstimatedHint) {
    this.rootView = rootView;
    this.chooseFleetFragment = chooseFleetFragment;
    this.ivClose = ivClose;
    this.rlProTipsContainer = rlProTipsContainer;
    this.tvFareEstimatedHint = tvFareEstimatedHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFleetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFleetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params only; adding the view by hand keeps inflate returning the new
    // root rather than parent.
    View root = inflater.inflate(R.layout.activity_choose_fleet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFleetBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its resource ID.
    int id;
    missingId: {
      // With both ivClose and tvFareEstimatedHint absent, the error names ivClose because it is
      // checked first.
      id = R.id.choose_fleet_fragment;
      FrameLayout chooseFleetFragment = ViewBindings.findChildViewById(rootView, id);
      if (chooseFleetFragment == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlProTipsContainer;
      RelativeLayout rlProTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProTipsContainer == null) {
        break missingId;
      }

      id = R.id.tvFareEstimatedHint;
      TextView tvFareEstimatedHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFareEstimatedHint == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException after the
      // lookups.
      return new ActivityChooseFleetBinding((FrameLayout) rootView, chooseFleetFragment, ivClose,
          rlProTipsContainer, tvFareEstimatedHint);
    }
    // id holds the failing lookup's ID whenever the block is left early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
