/*
 * Holds typed references to the views of the payments-list layout, whose root is a
 * ConstraintLayout holding an add button, a divider, a hint Group, a RecyclerView and a hint
 * TextView. Callers either use inflate, which builds the layout and then passes its root to bind,
 * or call bind on a view tree they already have. bind looks up each child by ID in a fixed order
 * and builds an instance only when all five are found. The first ID that is not found ends the
 * search and is reported by resource name.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPaymentsListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnAddPaymentMethod;

  public final View divider;

  public final Group hintGroup;

  public final RecyclerView rvPaymentMethod;

  public final TextView tvHint;

  /**
   * Private, so bind is the only path to an instance, and every field is non-null once one exists.
   */
  private FragmentPaymentsListBinding(ConstraintLayout rootView,
      Button btnAddPaymentMethod, View divider, Group hintGroup,
      RecyclerView rvPaymentMethod, TextView tvHint) {
    this.rootView = rootView;
    this.btnAddPaymentMethod = btnAddPaymentMethod;
    this.divider = divider;
    this.hintGroup = hintGroup;
    this.rvPaymentMethod = rvPaymentMethod;
    this.tvHint = tvHint;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPaymentsListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPaymentsListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false here so the inflater only uses parent for layout params and returns the
    // layout's own root rather than the parent. Attaching is then done by hand; attachToParent set
    // to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_payments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPaymentsListBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID being
    // looked up, so the code after the block knows which one was missing.
    missingId: {
      id = R.id.btnAddPaymentMethod;
      Button btnAddPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPaymentMethod == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hintGroup;
      Group hintGroup = ViewBindings.findChildViewById(rootView, id);
      if (hintGroup == null) {
        break missingId;
      }

      id = R.id.rvPaymentMethod;
      RecyclerView rvPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentPaymentsListBinding((ConstraintLayout) rootView, btnAddPaymentMethod,
          divider, hintGroup, rvPaymentMethod, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
