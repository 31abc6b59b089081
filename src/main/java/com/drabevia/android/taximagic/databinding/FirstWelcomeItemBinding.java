/*
 * Binds the first welcome item layout, a ConstraintLayout root with a right-arrow image, a main
 * welcome text and two subtexts. inflate builds the tree and bind resolves the four children by id
 * in a fixed order, constructing the binding only once every lookup has succeeded and otherwise
 * throwing with the name of the first absent id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class FirstWelcomeItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivRightArrow;

  public final TextView welcomePrimarySubtext;

  public final TextView welcomeSecondarySubtext;

  public final TextView welcomeText;

  public static FirstWelcomeItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attach false to the inflater and calling addView separately keeps the returned view as
   * this layout's root, so bind always receives the ConstraintLayout even when a parent is given.
   */
  public static FirstWelcomeItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.first_welcome_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FirstWelcomeItemBinding(ConstraintLayout rootView, ImageView ivRightArrow,
      TextView welcomePrimarySubtext, TextView welcomeSecondarySubtext, TextView welcomeText) {
    this.rootView = rootView;
    this.ivRightArrow = ivRightArrow;
    this.welcomePrimarySubtext = welcomePrimarySubtext;
    this.welcomeSecondarySubtext = welcomeSecondarySubtext;
    this.welcomeText = welcomeText;
  }

  /**
   * Each lookup overwrites id before searching, so at the break id identifies exactly the view
   * that was missing.
   */
  public static FirstWelcomeItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.welcomePrimarySubtext;
      TextView welcomePrimarySubtext = ViewBindings.findChildViewById(rootView, id);
      if (welcomePrimarySubtext == null) {
        break missingId;
      }

      id = R.id.welcomeSecondarySubtext;
      TextView welcomeSecondarySubtext = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSecondarySubtext == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; a layout root of another type throws
      // ClassCastException here, after all four child lookups have already succeeded.
      return new FirstWelcomeItemBinding((ConstraintLayout) rootView, ivRightArrow,
          welcomePrimarySubtext, welcomeSecondarySubtext, welcomeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
