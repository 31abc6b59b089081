/*
 * Inflates or wraps the fare-amount layout, whose LinearLayout root holds a button, an editable
 * field and a text label, and exposes those three children as public final fields. Both inflate
 * overloads finish in bind, which builds the binding only when all three children exist. Otherwise
 * bind throws a NullPointerException with the resource name of the first missing id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFareAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etFareAmount;

  @NonNull
  public final TextView fareAmountText;

  /**
   * Private and called only from bind, so no field of an instance is ever null.
   */
  private ActivityFareAmountBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etFareAmount, @NonNull TextView fareAmountText) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etFareAmount = etFareAmount;
    this.fareAmountText = fareAmountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFareAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFareAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the inflated root and not the parent. When
    // attaching is asked for, addView does it just after.
    View root = inflater.inflate(R.layout.activity_fare_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFareAmountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etFareAmount;
      EditText etFareAmount = ViewBindings.findChildViewById(rootView, id);
      if (etFareAmount == null) {
        break missingId;
      }

      // Looked up last. If btnNext and etFareAmount exist but this view does not, id is left at
      // fare_amount_text and that name appears in the exception.
      id = R.id.fare_amount_text;
      TextView fareAmountText = ViewBindings.findChildViewById(rootView, id);
      if (fareAmountText == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the bound root is some other view
      // type.
      return new ActivityFareAmountBinding((LinearLayout) rootView, btnNext, etFareAmount,
          fareAmountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
