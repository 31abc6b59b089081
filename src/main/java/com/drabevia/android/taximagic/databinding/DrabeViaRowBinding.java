/*
 * Binds the ride_charge_row layout: a RelativeLayout root with two required TextViews,
 * charge_amount and charge_label. Both inflate overloads end in bind, and bind can also take a
 * root inflated elsewhere. An instance exists only once both views were found.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class DrabeViaRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chargeAmount;

  @NonNull
  public final TextView chargeLabel;

  private DrabeViaRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView chargeAmount,
      @NonNull TextView chargeLabel) {
    this.rootView = rootView;
    this.chargeAmount = chargeAmount;
    this.chargeLabel = chargeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrabeViaRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters. When
   * attachToParent is true the root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static DrabeViaRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_charge_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrabeViaRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.charge_amount;
      TextView chargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmount == null) {
        break missingId;
      }

      id = R.id.charge_label;
      TextView chargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (chargeLabel == null) {
        break missingId;
      }

      return new DrabeViaRowBinding((RelativeLayout) rootView, chargeAmount, chargeLabel);
    }
    // Reached only by a break, with id still holding the lookup that failed. For example, if
    // charge_amount is found but charge_label is not, the message names charge_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
