/*
 * Wraps the authorize layout: two buttons, a fragment container, two guidelines, a logo image and
 * a toolbar, plus a field that points at the root itself. inflate creates the view tree and passes
 * its root to bind. bind looks up seven children beneath the root and takes the eighth reference
 * straight from the root without a lookup. registerAccountSignUpContainer and getRoot therefore
 * return the same object.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAuthorizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHackModeLeft;

  @NonNull
  public final Button btnHackModeRight;

  @NonNull
  public final FragmentContainerView container;

  /**
   * The two Guidelines draw nothing; they serve as constraint anchors for other views in the
   * layout.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Same object as rootView; no separate view is looked up for it, so it can never be missing.
   */
  @NonNull
  public final ConstraintLayout registerAccountSignUpContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually so bind gets the layout root rather than the parent.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Narrows ViewBinding.getRoot's return type to ConstraintLayout.
    return rootView;
  }

  /**
   * Takes the root twice, as rootView and as registerAccountSignUpContainer; bind passes the same
   * reference for both.
   */
  private ActivityAuthorizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnHackModeLeft, @NonNull Button btnHackModeRight,
      @NonNull FragmentContainerView container, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout registerAccountSignUpContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnHackModeLeft = btnHackModeLeft;
    this.btnHackModeRight = btnHackModeRight;
    this.container = container;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivLogo = ivLogo;
    this.registerAccountSignUpContainer = registerAccountSignUpContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityAuthorizeBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is refreshed before each lookup, so a break leaves the failing view's ID in it.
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

      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The sign-up container is the layout's root view itself.
      ConstraintLayout registerAccountSignUpContainer = (ConstraintLayout) rootView;

      // The root assignment above needs no ID, so id goes straight from R.id.ivLogo to here, and a
      // missing toolbar is reported as R.id.toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast twice, once above and once here. Both throw ClassCastException if the top
      // view is not a ConstraintLayout, and the earlier one fires first.
      return new ActivityAuthorizeBinding((ConstraintLayout) rootView, btnHackModeLeft,
          btnHackModeRight, container, guidelineLeft, guidelineRight, ivLogo,
          registerAccountSignUpContainer, toolbar);
    }
    // Example: a layout lacking the logo breaks with id equal to R.id.ivLogo, so its full resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
