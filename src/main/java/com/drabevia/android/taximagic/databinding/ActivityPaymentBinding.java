/*
 * Inflates or wraps the activity_payment layout and holds a typed, final reference to each of its
 * eighteen ID-bearing child views, plus the top view. Both inflate overloads end in bind, and bind
 * alone calls the private constructor, so every instance has been checked view by view first. bind
 * searches in a fixed order and stops at the first ID it can't find, throwing an exception that
 * names that ID, so a binding with a null field is never returned. Nothing is shared between
 * instances, and nothing changes after construction.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

/**
 * The private constructor means instances come only from bind, and every field is final, so a
 * binding keeps pointing at the same views for its whole life.
 */
public final class ActivityPaymentBinding implements ViewBinding {
  /**
   * The object passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView curbCreditAmountTextview;

  @NonNull
  public final TextView curbCreditInfoTextview;

  @NonNull
  public final TextView docFeeAmountTextview;

  @NonNull
  public final ToggleButton docFeeInfoButton;

  @NonNull
  public final TextView docFeeInfoTextview;

  @NonNull
  public final EditText fareEditText;

  @NonNull
  public final TextView fareTextview;

  @NonNull
  public final TextView feeDescriptionTextview;

  @NonNull
  public final ImageView lineBreak;

  @NonNull
  public final ToggleButton magicCreditInfoButton;

  @NonNull
  public final TextView magicCreditsTextview;

  @NonNull
  public final Button payNowButton;

  /**
   * Found by a lookup that searches only below the root, so this is a nested layout and never the
   * same object as rootView.
   */
  @NonNull
  public final RelativeLayout paymentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tipAmountTextview;

  @NonNull
  public final TextView tipTextview;

  @NonNull
  public final TextView totalAmountTextview;

  @NonNull
  public final TextView totalOwedTextview;

  /**
   * Stores views that bind has already found and checked for null; it does no lookups of its own.
   */
  private ActivityPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView curbCreditAmountTextview, @NonNull TextView curbCreditInfoTextview,
      @NonNull TextView docFeeAmountTextview, @NonNull ToggleButton docFeeInfoButton,
      @NonNull TextView docFeeInfoTextview, @NonNull EditText fareEditText,
      @NonNull TextView fareTextview, @NonNull TextView feeDescriptionTextview,
      @NonNull ImageView lineBreak, @NonNull ToggleButton magicCreditInfoButton,
      @NonNull TextView magicCreditsTextview, @NonNull Button payNowButton,
      @NonNull RelativeLayout paymentContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView tipAmountTextview, @NonNull TextView tipTextview,
      @NonNull TextView totalAmountTextview, @NonNull TextView totalOwedTextview) {
    this.rootView = rootView;
    this.curbCreditAmountTextview = curbCreditAmountTextview;
    this.curbCreditInfoTextview = curbCreditInfoTextview;
    this.docFeeAmountTextview = docFeeAmountTextview;
    this.docFeeInfoButton = docFeeInfoButton;
    this.docFeeInfoTextview = docFeeInfoTextview;
    this.fareEditText = fareEditText;
    this.fareTextview = fareTextview;
    this.feeDescriptionTextview = feeDescriptionTextview;
    this.lineBreak = lineBreak;
    this.magicCreditInfoButton = magicCreditInfoButton;
    this.magicCreditsTextview = magicCreditsTextview;
    this.payNowButton = payNowButton;
    this.paymentContainer = paymentContainer;
    this.progressBar = progressBar;
    this.tipAmountTextview = tipAmountTextview;
    this.tipTextview = tipTextview;
    this.totalAmountTextview = totalAmountTextview;
    this.totalOwedTextview = totalOwedTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so no container's layout params are applied and nothing is attached; the
   * caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when given, only supplies layout params,
    // and attaching happens by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_payment, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view with the right ID but the wrong class fails differently: each result is cast to its
   * declared type at the assignment, so it throws ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its resource ID.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // came back null. Example: if the first two lookups succeed and docFeeAmountTextview is
    // missing, id is R.id.docFeeAmountTextview when the block exits, and the fifteen later views
    // are never searched.
    missingId: {
      id = R.id.curbCreditAmountTextview;
      // findChildViewById searches the root's descendants, not rootView itself.
      TextView curbCreditAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (curbCreditAmountTextview == null) {
        break missingId;
      }

      id = R.id.curbCreditInfoTextview;
      TextView curbCreditInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (curbCreditInfoTextview == null) {
        break missingId;
      }

      id = R.id.docFeeAmountTextview;
      TextView docFeeAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (docFeeAmountTextview == null) {
        break missingId;
      }

      id = R.id.docFeeInfoButton;
      ToggleButton docFeeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (docFeeInfoButton == null) {
        break missingId;
      }

      id = R.id.docFeeInfoTextview;
      TextView docFeeInfoTextview = ViewBindings.findChildViewById(rootView, id);
      if (docFeeInfoTextview == null) {
        break missingId;
      }

      id = R.id.fareEditText;
      EditText fareEditText = ViewBindings.findChildViewById(rootView, id);
      if (fareEditText == null) {
        break missingId;
      }

      id = R.id.fareTextview;
      TextView fareTextview = ViewBindings.findChildViewById(rootView, id);
      if (fareTextview == null) {
        break missingId;
      }

      id = R.id.feeDescriptionTextview;
      TextView feeDescriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (feeDescriptionTextview == null) {
        break missingId;
      }

      id = R.id.lineBreak;
      ImageView lineBreak = ViewBindings.findChildViewById(rootView, id);
      if (lineBreak == null) {
        break missingId;
      }

      id = R.id.magicCreditInfoButton;
      ToggleButton magicCreditInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (magicCreditInfoButton == null) {
        break missingId;
      }

      id = R.id.magicCreditsTextview;
      TextView magicCreditsTextview = ViewBindings.findChildViewById(rootView, id);
      if (magicCreditsTextview == null) {
        break missingId;
      }

      id = R.id.payNowButton;
      Button payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.paymentContainer;
      RelativeLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tipAmountTextview;
      TextView tipAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (tipAmountTextview == null) {
        break missingId;
      }

      id = R.id.tipTextview;
      TextView tipTextview = ViewBindings.findChildViewById(rootView, id);
      if (tipTextview == null) {
        break missingId;
      }

      id = R.id.totalAmountTextview;
      TextView totalAmountTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountTextview == null) {
        break missingId;
      }

      id = R.id.totalOwedTextview;
      TextView totalOwedTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalOwedTextview == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast needs the layout's top view to
      // be a RelativeLayout, otherwise it throws ClassCastException.
      return new ActivityPaymentBinding((RelativeLayout) rootView, curbCreditAmountTextview,
          curbCreditInfoTextview, docFeeAmountTextview, docFeeInfoButton, docFeeInfoTextview,
          fareEditText, fareTextview, feeDescriptionTextview, lineBreak, magicCreditInfoButton,
          magicCreditsTextview, payNowButton, paymentContainer, progressBar, tipAmountTextview,
          tipTextview, totalAmountTextview, totalOwedTextview);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here ensures no binding with a null field is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
