/*
 * Wraps the activity_share_ride_status layout with four typed view fields plus its RelativeLayout
 * root. The inflate methods build the tree and call bind, which resolves btnContinue, ivClose,
 * rlProTipsContainer and rlSlidingView by ID. It fails fast on the first missing one, and
 * otherwise passes all four to the private constructor.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable holder; the fields are set once and cannot be reassigned.
 */
public final class ActivityShareRideStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView ivClose;

  /**
   * Despite the prefix, the field is declared as a LinearLayout, and the lookup in bind expects
   * that type.
   */
  @NonNull
  public final LinearLayout rlProTipsContainer;

  @NonNull
  public final RelativeLayout rlSlidingView;

  private ActivityShareRideStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContinue, @NonNull ImageView ivClose,
      @NonNull LinearLayout rlProTipsContainer, @NonNull RelativeLayout rlSlidingView) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.rlProTipsContainer = rlProTipsContainer;
    this.rlSlidingView = rlSlidingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareRideStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach disabled.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareRideStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only through the explicit addView below, never by the inflater, so it
    // cannot end up in the parent twice.
    View root = inflater.inflate(R.layout.activity_share_ride_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareRideStatusBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    // A break from any check below leaves id set to the ID that failed, which the error message
    // then uses.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlProTipsContainer;
      // findChildViewById returns null when no view below the root has this ID, which triggers the
      // break.
      LinearLayout rlProTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProTipsContainer == null) {
        break missingId;
      }

      id = R.id.rlSlidingView;
      RelativeLayout rlSlidingView = ViewBindings.findChildViewById(rootView, id);
      if (rlSlidingView == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a layout with a different root type throws
      // ClassCastException here.
      return new ActivityShareRideStatusBinding((RelativeLayout) rootView, btnContinue, ivClose,
          rlProTipsContainer, rlSlidingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports one view only: the first one, in lookup order, that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
