/*
 * Wraps the street-hail screen layout so callers reach its views through typed final fields
 * instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.activity_street_hail and hand the root to bind. bind resolves nineteen child views in a
 * fixed order and either returns a filled binding or throws. The binding holds nothing but the
 * root and those view references, all set once in the private constructor, so every field stays
 * non-null for the binding's lifetime.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.CurbPairingCodeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityStreetHailBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ConstraintLayout, so a layout whose top element is
   * another type fails with ClassCastException before this is ever set.
   */
  private final ConstraintLayout rootView;

  public final Barrier barrier;

  public final CurbPairingCodeView etPairingCode;

  public final Button ibtnRecognizeCode;

  public final ConstraintLayout paymentErrorHint;

  public final SwitchCompat switchProfile;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView tvAdditionalInfoAdded;

  public final TextView tvAdditionalInfoError;

  public final TextView tvAdditionalInfoInProgress;

  public final TextView tvEnterCode;

  public final TextView tvHint;

  public final TextView tvHint1;

  public final TextView tvPayment;

  public final TextView tvPaymentErrorMessage;

  public final TextView tvPaymentErrorTitle;

  public final TextView tvProfileType;

  public final TextView tvPromoNotValid;

  public final TextView tvSelectedPayment;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null;
   * parameters follow the order of the field declarations.
   */
  private ActivityStreetHailBinding(ConstraintLayout rootView, Barrier barrier,
      CurbPairingCodeView etPairingCode, Button ibtnRecognizeCode,
      ConstraintLayout paymentErrorHint, SwitchCompat switchProfile,
      TextView title, Toolbar toolbar, TextView tvAdditionalInfoAdded,
      TextView tvAdditionalInfoError, TextView tvAdditionalInfoInProgress,
      TextView tvEnterCode, TextView tvHint, TextView tvHint1,
      TextView tvPayment, TextView tvPaymentErrorMessage,
      TextView tvPaymentErrorTitle, TextView tvProfileType,
      TextView tvPromoNotValid, TextView tvSelectedPayment) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.etPairingCode = etPairingCode;
    this.ibtnRecognizeCode = ibtnRecognizeCode;
    this.paymentErrorHint = paymentErrorHint;
    this.switchProfile = switchProfile;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAdditionalInfoAdded = tvAdditionalInfoAdded;
    this.tvAdditionalInfoError = tvAdditionalInfoError;
    this.tvAdditionalInfoInProgress = tvAdditionalInfoInProgress;
    this.tvEnterCode = tvEnterCode;
    this.tvHint = tvHint;
    this.tvHint1 = tvHint1;
    this.tvPayment = tvPayment;
    this.tvPaymentErrorMessage = tvPaymentErrorMessage;
    this.tvPaymentErrorTitle = tvPaymentErrorTitle;
    this.tvProfileType = tvProfileType;
    this.tvPromoNotValid = tvPromoNotValid;
    this.tvSelectedPayment = tvSelectedPayment;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods on the root without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment; with a null parent the
   * root's own layout_* attributes have nothing to be resolved against.
   */
  public static ActivityStreetHailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStreetHailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. parent still supplies the root's layout
    // parameters, the explicit addView below does the attaching, and bind receives the layout's
    // own root rather than parent, which inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.activity_street_hail, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in declaration order, and the first null result stops the search,
   * so only that one id is reported even if later views are missing too. Example: a layout without
   * tvPayment passes the first thirteen lookups, sets id to R.id.tvPayment, breaks, and the
   * exception names that id.
   */
  public static ActivityStreetHailBinding bind(View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.etPairingCode;
      // A view that has this id but is not a CurbPairingCodeView makes the cast throw
      // ClassCastException instead of the missing-view error; the same holds for every cast in
      // this method.
      CurbPairingCodeView etPairingCode = (CurbPairingCodeView) ViewBindings.findChildViewById(rootView, id);
      if (etPairingCode == null) {
        break missingId;
      }

      id = R.id.ibtnRecognizeCode;
      Button ibtnRecognizeCode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ibtnRecognizeCode == null) {
        break missingId;
      }

      id = R.id.paymentErrorHint;
      ConstraintLayout paymentErrorHint = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentErrorHint == null) {
        break missingId;
      }

      id = R.id.switchProfile;
      SwitchCompat switchProfile = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchProfile == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfoAdded;
      TextView tvAdditionalInfoAdded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfoAdded == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfoError;
      TextView tvAdditionalInfoError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfoError == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfoInProgress;
      TextView tvAdditionalInfoInProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalInfoInProgress == null) {
        break missingId;
      }

      id = R.id.tvEnterCode;
      TextView tvEnterCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnterCode == null) {
        break missingId;
      }

      // The layout id is tv_hint while the local and field are tvHint, so renaming either side
      // needs the other kept in step; tvHint1 uses its own camel-case id.
      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvHint1;
      TextView tvHint1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tvPaymentErrorMessage;
      TextView tvPaymentErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentErrorTitle;
      TextView tvPaymentErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileType;
      TextView tvProfileType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfileType == null) {
        break missingId;
      }

      id = R.id.tvPromoNotValid;
      TextView tvPromoNotValid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPromoNotValid == null) {
        break missingId;
      }

      id = R.id.tvSelectedPayment;
      TextView tvSelectedPayment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPayment == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups are non-null. The root is cast here, after the
      // lookups, so a missing view is reported before any mismatch in the root's type.
      return new ActivityStreetHailBinding((ConstraintLayout) rootView, barrier, etPairingCode,
          ibtnRecognizeCode, paymentErrorHint, switchProfile, title, toolbar, tvAdditionalInfoAdded,
          tvAdditionalInfoError, tvAdditionalInfoInProgress, tvEnterCode, tvHint, tvHint1,
          tvPayment, tvPaymentErrorMessage, tvPaymentErrorTitle, tvProfileType, tvPromoNotValid,
          tvSelectedPayment);
    }
    // getResourceName renders the id in package:type/entry form, so the message names the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an unchecked exception rather than a null or partly filled binding, so a
    // layout missing a required view fails at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
