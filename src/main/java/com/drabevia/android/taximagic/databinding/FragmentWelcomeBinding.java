/*
 * Binds the welcome layout to typed fields: a TabLayout, a ViewPager2 and two buttons found by ID,
 * plus the root ConstraintLayout, which is exposed twice. inflate builds the layout and passes its
 * root to bind. bind checks the four child IDs in order and returns an instance only when all are
 * present. Otherwise it names the first missing one in a NullPointerException.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWelcomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TabLayout pagerIndicator;

  /**
   * Same object as rootView; it gives public access to the root under its own layout name, next to
   * getRoot().
   */
  public final ConstraintLayout rootContainer;

  public final ViewPager2 viewPager;

  public final Button welcomeSigninButton;

  public final Button welcomeSingupButton;

  private FragmentWelcomeBinding(ConstraintLayout rootView,
      TabLayout pagerIndicator, ConstraintLayout rootContainer,
      ViewPager2 viewPager, Button welcomeSigninButton,
      Button welcomeSingupButton) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.rootContainer = rootContainer;
    this.viewPager = viewPager;
    this.welcomeSigninButton = welcomeSigninButton;
    this.welcomeSingupButton = welcomeSingupButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentWelcomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the layout's own root is returned; attaching is done
    // by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWelcomeBinding bind(View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the ID it was looking for, and
    // the lines after the block report it.
    missingId: {
      id = R.id.pagerIndicator;
      TabLayout pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // No lookup is needed because this ID is on the root view itself, so this step can never
      // reach the missing-ID path; it only fails if the root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.welcomeSigninButton;
      Button welcomeSigninButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSigninButton == null) {
        break missingId;
      }

      id = R.id.welcomeSingupButton;
      Button welcomeSingupButton = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSingupButton == null) {
        break missingId;
      }

      // rootView and rootContainer are passed as the same reference, so getRoot() and
      // rootContainer always agree.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, pagerIndicator, rootContainer,
          viewPager, welcomeSigninButton, welcomeSingupButton);
    }
    // Builds the message from the resource name, such as the name of the TabLayout's ID if
    // pagerIndicator was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
