/*
 * Binds the fare-details layout, a ConstraintLayout whose nineteen required children become public
 * final fields. Those children are a button, an alert image, two plain views, a title text view, a
 * toolbar and thirteen more text views. Callers get an instance from either inflate overload, or
 * from bind on a tree they already hold, and every path reaches bind. bind looks up the children
 * one at a time in declaration order, hands them all to the private constructor, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFareDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the child views, the root has no public field of its own here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmOnMap;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAarBalance;

  @NonNull
  public final TextView tvAarBalanceValue;

  @NonNull
  public final TextView tvAarSubsidyForThisRide;

  @NonNull
  public final TextView tvAarSubsidyForThisRideValue;

  @NonNull
  public final TextView tvCurbPromo;

  @NonNull
  public final TextView tvCurbPromoValue;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvFareBeforeSubsidy;

  @NonNull
  public final TextView tvFareBeforeSubsidyValue;

  @NonNull
  public final TextView tvFareHint;

  @NonNull
  public final TextView tvFareValue;

  @NonNull
  public final TextView tvPersonalPaymentMethod;

  @NonNull
  public final TextView tvPersonalPaymentMethodValue;

  /**
   * bind is the only caller, so every instance carries all nineteen views. Fourteen parameters are
   * TextViews, so type checking cannot catch a swapped pair, and the argument order in bind must
   * match this list exactly.
   */
  private ActivityFareDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmOnMap, @NonNull ImageView ivAlert, @NonNull View line1,
      @NonNull View line2, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvAarBalance, @NonNull TextView tvAarBalanceValue,
      @NonNull TextView tvAarSubsidyForThisRide, @NonNull TextView tvAarSubsidyForThisRideValue,
      @NonNull TextView tvCurbPromo, @NonNull TextView tvCurbPromoValue, @NonNull TextView tvFare,
      @NonNull TextView tvFareBeforeSubsidy, @NonNull TextView tvFareBeforeSubsidyValue,
      @NonNull TextView tvFareHint, @NonNull TextView tvFareValue,
      @NonNull TextView tvPersonalPaymentMethod,
      @NonNull TextView tvPersonalPaymentMethodValue) {
    this.rootView = rootView;
    this.btnConfirmOnMap = btnConfirmOnMap;
    this.ivAlert = ivAlert;
    this.line1 = line1;
    this.line2 = line2;
    this.title = title;
    this.toolbar = toolbar;
    this.tvAarBalance = tvAarBalance;
    this.tvAarBalanceValue = tvAarBalanceValue;
    this.tvAarSubsidyForThisRide = tvAarSubsidyForThisRide;
    this.tvAarSubsidyForThisRideValue = tvAarSubsidyForThisRideValue;
    this.tvCurbPromo = tvCurbPromo;
    this.tvCurbPromoValue = tvCurbPromoValue;
    this.tvFare = tvFare;
    this.tvFareBeforeSubsidy = tvFareBeforeSubsidy;
    this.tvFareBeforeSubsidyValue = tvFareBeforeSubsidyValue;
    this.tvFareHint = tvFareHint;
    this.tvFareValue = tvFareValue;
    this.tvPersonalPaymentMethod = tvPersonalPaymentMethod;
    this.tvPersonalPaymentMethodValue = tvPersonalPaymentMethodValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFareDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no layout params, and the result is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFareDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, which is used without a check on the next
    // line.
    View root = inflater.inflate(R.layout.activity_fare_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFareDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with a single
    // break, while the success path returns from inside it.
    missingId: {
      id = R.id.btnConfirmOnMap;
      Button btnConfirmOnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOnMap == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Typed as the androidx Toolbar, so a platform android.widget.Toolbar with this id would
      // fail the cast here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAarBalance;
      TextView tvAarBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAarBalance == null) {
        break missingId;
      }

      id = R.id.tvAarBalanceValue;
      TextView tvAarBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAarBalanceValue == null) {
        break missingId;
      }

      id = R.id.tvAarSubsidyForThisRide;
      TextView tvAarSubsidyForThisRide = ViewBindings.findChildViewById(rootView, id);
      if (tvAarSubsidyForThisRide == null) {
        break missingId;
      }

      // For example, with the first nine children found and this one absent, id stays
      // R.id.tvAarSubsidyForThisRideValue and the nine later ids are never checked.
      id = R.id.tvAarSubsidyForThisRideValue;
      TextView tvAarSubsidyForThisRideValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAarSubsidyForThisRideValue == null) {
        break missingId;
      }

      id = R.id.tvCurbPromo;
      TextView tvCurbPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvCurbPromo == null) {
        break missingId;
      }

      id = R.id.tvCurbPromoValue;
      TextView tvCurbPromoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurbPromoValue == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvFareBeforeSubsidy;
      TextView tvFareBeforeSubsidy = ViewBindings.findChildViewById(rootView, id);
      if (tvFareBeforeSubsidy == null) {
        break missingId;
      }

      id = R.id.tvFareBeforeSubsidyValue;
      TextView tvFareBeforeSubsidyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFareBeforeSubsidyValue == null) {
        break missingId;
      }

      id = R.id.tvFareHint;
      TextView tvFareHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFareHint == null) {
        break missingId;
      }

      id = R.id.tvFareValue;
      TextView tvFareValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFareValue == null) {
        break missingId;
      }

      id = R.id.tvPersonalPaymentMethod;
      TextView tvPersonalPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalPaymentMethod == null) {
        break missingId;
      }

      id = R.id.tvPersonalPaymentMethodValue;
      TextView tvPersonalPaymentMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalPaymentMethodValue == null) {
        break missingId;
      }

      // The root cast comes only after all nineteen children are found, so with a wrong root type
      // and a missing child, the missing child is reported first.
      return new ActivityFareDetailsBinding((ConstraintLayout) rootView, btnConfirmOnMap, ivAlert,
          line1, line2, title, toolbar, tvAarBalance, tvAarBalanceValue, tvAarSubsidyForThisRide,
          tvAarSubsidyForThisRideValue, tvCurbPromo, tvCurbPromoValue, tvFare, tvFareBeforeSubsidy,
          tvFareBeforeSubsidyValue, tvFareHint, tvFareValue, tvPersonalPaymentMethod,
          tvPersonalPaymentMethodValue);
    }
    // Only the first missing id is reported. Once that one is added to the layout, the next run
    // can report another. getResourceName gives the package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
