/*
 * Binds the home promo list item, a ConstraintLayout root with a background view and a TextView,
 * to typed fields. inflate creates the item and calls bind, and bind returns an instance only if
 * both child IDs are found. The root is also exposed as container.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomePromoListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View bgWithShadow;

  /**
   * The same object as rootView, exposed under the root's own ID.
   */
  public final ConstraintLayout container;

  public final TextView tvText;

  private HomePromoListItemBinding(ConstraintLayout rootView, View bgWithShadow,
      ConstraintLayout container, TextView tvText) {
    this.rootView = rootView;
    this.bgWithShadow = bgWithShadow;
    this.container = container;
    this.tvText = tvText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomePromoListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomePromoListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself; it can still be attached below if
    // attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.home_promo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomePromoListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bgWithShadow;
      View bgWithShadow = ViewBindings.findChildViewById(rootView, id);
      if (bgWithShadow == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so it cannot trigger the missing-ID exception; a root
      // of another class throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new HomePromoListItemBinding((ConstraintLayout) rootView, bgWithShadow, container,
          tvText);
    }
    // id holds whichever of bgWithShadow or tvText failed; for example, if only tvText is missing,
    // bgWithShadow passes and the message names tvText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
