/*
 * Holds typed references to the views of the activity_reconciliation layout, so callers reach each
 * one without searching by ID again. Either inflate overload builds the layout and passes its root
 * to bind. bind looks up ten child views by ID in a fixed order and hands them, with the root, to
 * the private constructor. If any view is absent, bind throws a NullPointerException that names
 * it. So an instance exists only when all ten views were found.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances cannot change: every field is final and is assigned once in the constructor.
 */
public final class ActivityReconciliationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout clPayments;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivPaymentStatus;

  @NonNull
  public final ProgressBar pbProcessing;

  @NonNull
  public final TextView tvAmountDue;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvPaymentStatusDescription;

  /**
   * Private, so the only way to get an instance is through bind, after every view has passed its
   * null check.
   */
  private ActivityReconciliationBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnDone,
      @NonNull CardView card, @NonNull ConstraintLayout clPayments,
      @NonNull FragmentContainerView container, @NonNull View divider,
      @NonNull ImageView ivPaymentStatus, @NonNull ProgressBar pbProcessing,
      @NonNull TextView tvAmountDue, @NonNull TextView tvPaymentStatus,
      @NonNull TextView tvPaymentStatusDescription) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.card = card;
    this.clPayments = clPayments;
    this.container = container;
    this.divider = divider;
    this.ivPaymentStatus = ivPaymentStatus;
    this.pbProcessing = pbProcessing;
    this.tvAmountDue = tvAmountDue;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPaymentStatusDescription = tvPaymentStatusDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReconciliationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReconciliationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root;
    // attachToRoot is false, so the single attach happens in the addView call below.
    View root = inflater.inflate(R.layout.activity_reconciliation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReconciliationBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    // Each step stores its ID in id before the lookup, so after a break id holds the exact ID that
    // was not found.
    missingId: {
      id = R.id.btnDone;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no descendant has the ID.
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.clPayments;
      ConstraintLayout clPayments = ViewBindings.findChildViewById(rootView, id);
      if (clPayments == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivPaymentStatus;
      ImageView ivPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentStatus == null) {
        break missingId;
      }

      id = R.id.pbProcessing;
      ProgressBar pbProcessing = ViewBindings.findChildViewById(rootView, id);
      if (pbProcessing == null) {
        break missingId;
      }

      id = R.id.tvAmountDue;
      TextView tvAmountDue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountDue == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatusDescription;
      TextView tvPaymentStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatusDescription == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityReconciliationBinding((ConstraintLayout) rootView, btnDone, card,
          clPayments, container, divider, ivPaymentStatus, pbProcessing, tvAmountDue,
          tvPaymentStatus, tvPaymentStatusDescription);
    }
    // Converts the numeric ID to its full resource name, in the form package:id/card when the card
    // lookup failed, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first gap is reported: if both card and divider were missing, the message names
    // card, because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
