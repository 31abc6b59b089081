/*
 * Binds the activity_pro_tips layout: a ConstraintLayout top view with an image button, a tab
 * indicator, a toolbar and a ViewPager2. inflate creates the tree and passes it to bind, which
 * looks up these four children in order and stops at the first one that is missing, naming its ID
 * in the exception. The root field is not looked up; it is the top view itself, reached by a cast.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabevia.android.taximagic.R;

public final class ActivityProTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnProTips;

  @NonNull
  public final TabLayout pagerIndicator;

  /**
   * The same object as rootView, also returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 vpProTips;

  private ActivityProTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnProTips, @NonNull TabLayout pagerIndicator,
      @NonNull ConstraintLayout root, @NonNull Toolbar toolbar, @NonNull ViewPager2 vpProTips) {
    this.rootView = rootView;
    this.btnProTips = btnProTips;
    this.pagerIndicator = pagerIndicator;
    this.root = root;
    this.toolbar = toolbar;
    this.vpProTips = vpProTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_pro_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProTipsBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its resource ID.
    int id;
    // id tracks the current lookup. Example: if pagerIndicator is missing, the message names it
    // and toolbar and vpProTips are never searched.
    missingId: {
      id = R.id.btnProTips;
      ImageButton btnProTips = ViewBindings.findChildViewById(rootView, id);
      if (btnProTips == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      TabLayout pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root's own view is taken by cast; this
      // throws ClassCastException unless the top view is a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vpProTips;
      ViewPager2 vpProTips = ViewBindings.findChildViewById(rootView, id);
      if (vpProTips == null) {
        break missingId;
      }

      // Reached only with all four lookups successful; root and rootView are the same object.
      return new ActivityProTipsBinding((ConstraintLayout) rootView, btnProTips, pagerIndicator,
          root, toolbar, vpProTips);
    }
    // Runs only after a break; it converts the last ID tried into its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
