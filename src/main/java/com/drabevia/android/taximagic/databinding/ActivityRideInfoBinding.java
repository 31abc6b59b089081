/*
 * Binds the activity_ride_info layout, whose RelativeLayout root contains ivClose, llSlidingView,
 * lvInfo, progressBar and tvInfoTitle. The inflate overloads create the layout, optionally add it
 * to a parent, and pass the root to bind. bind checks the five IDs in order and stops at the first
 * one that is missing, throwing with its resource name. Otherwise it passes them all to the
 * private constructor, which only stores them.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each public field points at a view inside the tree returned by getRoot; the binding does not
 * create or copy views.
 */
public final class ActivityRideInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llSlidingView;

  @NonNull
  public final ListView lvInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvInfoTitle;

  /**
   * Reached only from bind, which guarantees that no argument is null.
   */
  private ActivityRideInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSlidingView, @NonNull ListView lvInfo,
      @NonNull ProgressBar progressBar, @NonNull TextView tvInfoTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llSlidingView = llSlidingView;
    this.lvInfo = lvInfo;
    this.progressBar = progressBar;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that have no parent yet; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root itself, not the
    // parent, which bind needs as its argument.
    View root = inflater.inflate(R.layout.activity_ride_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideInfoBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    // On a failed lookup, id names that view and control jumps past the return to the throw.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llSlidingView;
      LinearLayout llSlidingView = ViewBindings.findChildViewById(rootView, id);
      if (llSlidingView == null) {
        break missingId;
      }

      id = R.id.lvInfo;
      // The lookups run in a fixed order, so if lvInfo is absent the error reports lvInfo even
      // when later views are missing too.
      ListView lvInfo = ViewBindings.findChildViewById(rootView, id);
      if (lvInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityRideInfoBinding((RelativeLayout) rootView, ivClose, llSlidingView, lvInfo,
          progressBar, tvInfoTitle);
    }
    // Builds the name shown in the error from the ID left in id by the last lookup tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
