/*
 * Binds the welcome layout's pager, its tab indicator and four buttons to typed fields, so callers
 * can use them without their own lookups. Both inflate overloads funnel into bind, which checks
 * six child IDs in a fixed order and throws on the first one absent. rootContainer is the root
 * itself, not a looked-up child.
 */
package com.drabevia.android.taximagic.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabevia.android.taximagic.R;

/**
 * View binding for the {@code welcome_activity} layout.
 */
public final class WelcomeActivityBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; rootContainer refers to the same object.
   */
  private final ConstraintLayout rootView;

  public final Button btnHackModeLeft;

  public final Button btnHackModeRight;

  /**
   * A TabLayout used as the pager's indicator. Nothing in this class links it to viewPager, so any
   * connection between them is made by the caller.
   */
  public final TabLayout pagerIndicator;

  /**
   * An alias of the root rather than a child found by ID, so it is never null once bind returns.
   */
  public final ConstraintLayout rootContainer;

  public final ViewPager2 viewPager;

  public final Button welcomeSigninButton;

  public final Button welcomeSingupButton;

  private WelcomeActivityBinding(ConstraintLayout rootView,
      Button btnHackModeLeft, Button btnHackModeRight,
      TabLayout pagerIndicator, ConstraintLayout rootContainer,
      ViewPager2 viewPager, Button welcomeSigninButton,
      Button welcomeSingupButton) {
    this.rootView = rootView;
    this.btnHackModeLeft = btnHackModeLeft;
    this.btnHackModeRight = btnHackModeRight;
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

  public static WelcomeActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached from parent and then calls addView only if attachToParent is true. A null
   * parent with attachToParent true throws.
   */
  public static WelcomeActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup is cast to its field type, so a view with a matching ID but a different class
   * fails with ClassCastException instead of the message below.
   */
  public static WelcomeActivityBinding bind(View rootView) {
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

      id = R.id.pagerIndicator;
      TabLayout pagerIndicator = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // Cast rather than searched for, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.welcomeSigninButton;
      Button welcomeSigninButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (welcomeSigninButton == null) {
        break missingId;
      }

      id = R.id.welcomeSingupButton;
      Button welcomeSingupButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (welcomeSingupButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so every field of the new binding is
      // non-null.
      return new WelcomeActivityBinding((ConstraintLayout) rootView, btnHackModeLeft,
          btnHackModeRight, pagerIndicator, rootContainer, viewPager, welcomeSigninButton,
          welcomeSingupButton);
    }
    // id holds the last ID assigned before the break. If viewPager and both welcome buttons are
    // all missing, the message names only viewPager, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
