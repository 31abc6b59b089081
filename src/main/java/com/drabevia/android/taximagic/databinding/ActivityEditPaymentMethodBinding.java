/*
 * Inflates or wraps the edit-payment-method layout and exposes its thirteen views as public final
 * fields, so callers need no lookups of their own. Both inflate overloads end in bind, which looks
 * up each required child by id in a fixed order and passes them all to the private constructor. A
 * missing child stops the lookups and raises a NullPointerException naming that id. The root is
 * held twice: privately as rootView for getRoot, and publicly as root, and both hold the same
 * ConstraintLayout.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityEditPaymentMethodBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the same cast of rootView as the public root field, so the
   * two fields refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * A ConstraintLayout Group, so changing its visibility changes the visibility of every view it
   * references.
   */
  @NonNull
  public final Group groupBusinessDefault;

  @NonNull
  public final Group groupPersonalDefault;

  @NonNull
  public final ImageView ivChip;

  @NonNull
  public final ImageView ivPaymentMethodLogo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwitchCompat switchMakeDefaultBusiness;

  @NonNull
  public final SwitchCompat switchMakeDefaultPersonal;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLastFour;

  /**
   * Private, and bind is its only caller, so every instance holds all thirteen views non-null.
   * Several parameters share a type, so type checking cannot catch a swapped argument, and the
   * order must match the call in bind.
   */
  private ActivityEditPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull Group groupBusinessDefault, @NonNull Group groupPersonalDefault,
      @NonNull ImageView ivChip, @NonNull ImageView ivPaymentMethodLogo,
      @NonNull ConstraintLayout root, @NonNull SwitchCompat switchMakeDefaultBusiness,
      @NonNull SwitchCompat switchMakeDefaultPersonal, @NonNull TextView tvDelete,
      @NonNull TextView tvLastFour) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.groupBusinessDefault = groupBusinessDefault;
    this.groupPersonalDefault = groupPersonalDefault;
    this.ivChip = ivChip;
    this.ivPaymentMethodLogo = ivPaymentMethodLogo;
    this.root = root;
    this.switchMakeDefaultBusiness = switchMakeDefaultBusiness;
    this.switchMakeDefaultPersonal = switchMakeDefaultPersonal;
    this.tvDelete = tvDelete;
    this.tvLastFour = tvLastFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no parent to build layout params from,
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false sizes the root's layout params for that parent
    // but still returns the inflated root, which bind needs; with attach set to true the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.activity_edit_payment_method, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree, not only one from inflate. rootView itself must be a
   * ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityEditPaymentMethodBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.groupBusinessDefault;
      // The lookup result is cast to the declared type, so a view with this id that is not a Group
      // throws ClassCastException here instead of breaking out.
      Group groupBusinessDefault = ViewBindings.findChildViewById(rootView, id);
      if (groupBusinessDefault == null) {
        break missingId;
      }

      id = R.id.groupPersonalDefault;
      Group groupPersonalDefault = ViewBindings.findChildViewById(rootView, id);
      if (groupPersonalDefault == null) {
        break missingId;
      }

      id = R.id.iv_chip;
      ImageView ivChip = ViewBindings.findChildViewById(rootView, id);
      if (ivChip == null) {
        break missingId;
      }

      id = R.id.ivPaymentMethodLogo;
      ImageView ivPaymentMethodLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentMethodLogo == null) {
        break missingId;
      }

      // This cast happens after the first seven lookups. If one of those children is missing, the
      // NullPointerException is raised before a wrong root type is ever detected.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.switchMakeDefaultBusiness;
      SwitchCompat switchMakeDefaultBusiness = ViewBindings.findChildViewById(rootView, id);
      if (switchMakeDefaultBusiness == null) {
        break missingId;
      }

      id = R.id.switchMakeDefaultPersonal;
      SwitchCompat switchMakeDefaultPersonal = ViewBindings.findChildViewById(rootView, id);
      if (switchMakeDefaultPersonal == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvLastFour;
      // Lookups stop at the first gap. For example, if every earlier child exists and only this
      // one is absent, id is left at R.id.tvLastFour and the message names tvLastFour.
      TextView tvLastFour = ViewBindings.findChildViewById(rootView, id);
      if (tvLastFour == null) {
        break missingId;
      }

      return new ActivityEditPaymentMethodBinding((ConstraintLayout) rootView, divider1, divider2,
          divider3, groupBusinessDefault, groupPersonalDefault, ivChip, ivPaymentMethodLogo, root,
          switchMakeDefaultBusiness, switchMakeDefaultPersonal, tvDelete, tvLastFour);
    }
    // Reached only through a break. getResourceName turns the integer id into its package:id/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
