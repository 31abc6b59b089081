/*
 * Exposes the launcher layout's toolbar, logo, progress indicator and two buttons as typed fields
 * on one object. Callers either let inflate build the view tree from R.layout.activity_launcher or
 * pass an existing tree to bind. Both paths end in bind, which resolves every child by ID and
 * throws if any is absent, so a binding only exists when all its views do.
 */
package com.drabevia.android.taximagic.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.drabevia.android.taximagic.R;

/**
 * View binding for the {@code activity_launcher} layout.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; parentGroup refers to this same object.
   */
  private final RelativeLayout rootView;

  public final Button btnHackModeLeft;

  public final Button btnHackModeRight;

  public final ImageView ivLogo;

  /**
   * Not looked up by ID: bind sets it to the root view itself, cast to RelativeLayout.
   */
  public final RelativeLayout parentGroup;

  public final CircularProgressIndicator progressBar;

  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which passes no null argument.
   */
  private ActivityLauncherBinding(RelativeLayout rootView,
      Button btnHackModeLeft, Button btnHackModeRight,
      ImageView ivLogo, RelativeLayout parentGroup,
      CircularProgressIndicator progressBar, Toolbar toolbar) {
    this.rootView = rootView;
    this.btnHackModeLeft = btnHackModeLeft;
    this.btnHackModeRight = btnHackModeRight;
    this.ivLogo = ivLogo;
    this.parentGroup = parentGroup;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, so the parent only supplies layout parameters, and then
   * adds the root by hand. Parent must be non-null whenever attachToParent is true, or addView
   * throws.
   */
  public static ActivityLauncherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is cast to the field's type, so a view carrying the right ID but of another class
   * fails with ClassCastException rather than the missing-view error.
   */
  public static ActivityLauncherBinding bind(View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnHackModeLeft;
      Button btnHackModeLeft = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnHackModeLeft == null) {
        break missingId;
      }

      id = R.id.btnHackModeRight;
      Button btnHackModeRight = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnHackModeRight == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout parentGroup = (RelativeLayout) rootView;

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((RelativeLayout) rootView, btnHackModeLeft,
          btnHackModeRight, ivLogo, parentGroup, progressBar, toolbar);
    }
    // id still holds the last ID tried. If only progressBar is absent, the message ends in the
    // resource name for R.id.progressBar, of the form package:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
