/*
 * Wraps the payment_declined_row layout, whose RelativeLayout root holds one required TextView.
 * inflate builds the tree and passes it to bind, which finds tvPaymentDeclined by id and either
 * returns a binding or throws naming the missing id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentDeclinedRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvPaymentDeclined;

  private PaymentDeclinedRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvPaymentDeclined) {
    this.rootView = rootView;
    this.tvPaymentDeclined = tvPaymentDeclined;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDeclinedRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDeclinedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, the addView below attaches it, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.payment_declined_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDeclinedRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    missingId: {
      id = R.id.tvPaymentDeclined;
      TextView tvPaymentDeclined = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDeclined == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new PaymentDeclinedRowBinding((RelativeLayout) rootView, tvPaymentDeclined);
    }
    // Only reached after the break, when id still holds R.id.tvPaymentDeclined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
