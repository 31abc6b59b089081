/*
 * Binds the challenge activity layout to typed view handles. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind finds each required child by id in field
 * declaration order and wraps the nested toolbar in its own binding. It then either returns a
 * binding holding all of them or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garsatia.threeds2service.R;

/**
 * Typed handles to the views of garsatia_layout_activity_challenge. The container field is the root
 * ConstraintLayout itself, not a separate child.
 */
public final class GarsatiaLayoutActivityChallengeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout cover;

  @NonNull
  public final GarsatiaLayoutCustomToolbarBinding customToolbar;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final CoordinatorLayout topbar;

  public GarsatiaLayoutActivityChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout container, @NonNull FrameLayout cover,
      @NonNull GarsatiaLayoutCustomToolbarBinding customToolbar,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull CircularProgressIndicator progress, @NonNull CoordinatorLayout topbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.cover = cover;
    this.customToolbar = customToolbar;
    this.fragmentContainerView = fragmentContainerView;
    this.progress = progress;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarsatiaLayoutActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarsatiaLayoutActivityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can supply layout parameters. Attaching happens
    // separately because inflating with attach set to true would return the parent rather than the
    // layout root, and bind needs the root.
    View root = inflater.inflate(R.layout.garsatia_layout_activity_challenge, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarsatiaLayoutActivityChallengeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports the last looked-up id.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup because findChildViewById searches only
      // below the root. A root that is not a ConstraintLayout fails here with ClassCastException
      // instead of the missing-id exception.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cover;
      FrameLayout cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // If a customToolbar view is found but lacks one of its own children, the nested bind throws
      // and names the toolbar child's id rather than customToolbar.
      GarsatiaLayoutCustomToolbarBinding binding_customToolbar = GarsatiaLayoutCustomToolbarBinding.bind(customToolbar);

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topbar;
      CoordinatorLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new GarsatiaLayoutActivityChallengeBinding((ConstraintLayout) rootView, appBar,
          container, cover, binding_customToolbar, fragmentContainerView, progress, topbar);
    }
    // Example: with cover and progress both absent, lookup stops at cover, so the message carries
    // cover's full resource name and progress is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
