/*
 * Wraps the add-payment-method layout with typed, final references to its root and four child
 * views: a card button, a PayPal image and two dividers. Both inflate methods create the view tree
 * and hand it to bind. bind is also the entry point for a tree inflated elsewhere. Every reference
 * is resolved once in bind, so the binding describes the tree as it was at that moment.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class ActivityAddPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddCard;

  @NonNull
  public final ImageView btnAddPayPal;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_add_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityAddPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddCard, @NonNull ImageView btnAddPayPal, @NonNull View divider,
      @NonNull View divider2) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.btnAddPayPal = btnAddPayPal;
    this.divider = divider;
    this.divider2 = divider2;
  }

  @NonNull
  public static ActivityAddPaymentMethodBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnAddCard;
      MaterialButton btnAddCard = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btnAddPayPal;
      ImageView btnAddPayPal = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAddPayPal == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ActivityAddPaymentMethodBinding((ConstraintLayout) rootView, btnAddCard,
          btnAddPayPal, divider, divider2);
    }
    // Reached only by a break, so id is the one that just failed. For example, it is R.id.divider
    // when both buttons exist but the first divider does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
