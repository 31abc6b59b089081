/*
 * Binds the ride_summary_item_row layout, a ConstraintLayout root with ten required children: two
 * Barriers, a Guideline, a Button, an ImageView and five TextViews. Instances come from either
 * inflate overload, both ending in bind, or from bind on a root inflated elsewhere. bind looks
 * each id up in order and throws a NullPointerException naming the first that is absent, so a
 * returned binding holds non-null references to all ten views. The Barriers and Guideline draw
 * nothing themselves but are still required, so deleting one from the layout makes bind fail.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class RideSummaryItemRowBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root rather than looking it up, so the row's root must be
   * a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierPaymentStatus;

  @NonNull
  public final Barrier barrierRebook;

  @NonNull
  public final Button btnRebook;

  @NonNull
  public final Guideline guidelineAddress;

  @NonNull
  public final ImageView ivBusiness;

  @NonNull
  public final TextView tvRideDate;

  @NonNull
  public final TextView tvRideDropoffLocation;

  @NonNull
  public final TextView tvRidePaidTotal;

  @NonNull
  public final TextView tvRidePaymentStatus;

  @NonNull
  public final TextView tvRidePickupLocation;

  private RideSummaryItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPaymentStatus, @NonNull Barrier barrierRebook,
      @NonNull Button btnRebook, @NonNull Guideline guidelineAddress, @NonNull ImageView ivBusiness,
      @NonNull TextView tvRideDate, @NonNull TextView tvRideDropoffLocation,
      @NonNull TextView tvRidePaidTotal, @NonNull TextView tvRidePaymentStatus,
      @NonNull TextView tvRidePickupLocation) {
    this.rootView = rootView;
    this.barrierPaymentStatus = barrierPaymentStatus;
    this.barrierRebook = barrierRebook;
    this.btnRebook = btnRebook;
    this.guidelineAddress = guidelineAddress;
    this.ivBusiness = ivBusiness;
    this.tvRideDate = tvRideDate;
    this.tvRideDropoffLocation = tvRideDropoffLocation;
    this.tvRidePaidTotal = tvRidePaidTotal;
    this.tvRidePaymentStatus = tvRidePaymentStatus;
    this.tvRidePickupLocation = tvRidePickupLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideSummaryItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent, when given, only supplies layout parameters. With
   * attachToParent true the root is added here instead, which requires a non-null parent; with
   * false, attaching is left to the caller.
   */
  @NonNull
  public static RideSummaryItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_summary_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideSummaryItemRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null, so when several views are absent only the earliest in this
    // order is reported, from barrierPaymentStatus first to tvRidePickupLocation last.
    missingId: {
      id = R.id.barrierPaymentStatus;
      // findChildViewById takes its type from the assignment. A view of another class under this
      // id therefore fails with ClassCastException here rather than returning null.
      Barrier barrierPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (barrierPaymentStatus == null) {
        break missingId;
      }

      id = R.id.barrierRebook;
      Barrier barrierRebook = ViewBindings.findChildViewById(rootView, id);
      if (barrierRebook == null) {
        break missingId;
      }

      id = R.id.btnRebook;
      Button btnRebook = ViewBindings.findChildViewById(rootView, id);
      if (btnRebook == null) {
        break missingId;
      }

      id = R.id.guidelineAddress;
      Guideline guidelineAddress = ViewBindings.findChildViewById(rootView, id);
      if (guidelineAddress == null) {
        break missingId;
      }

      id = R.id.ivBusiness;
      ImageView ivBusiness = ViewBindings.findChildViewById(rootView, id);
      if (ivBusiness == null) {
        break missingId;
      }

      id = R.id.tvRideDate;
      TextView tvRideDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRideDate == null) {
        break missingId;
      }

      id = R.id.tvRideDropoffLocation;
      TextView tvRideDropoffLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRideDropoffLocation == null) {
        break missingId;
      }

      id = R.id.tvRidePaidTotal;
      TextView tvRidePaidTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRidePaidTotal == null) {
        break missingId;
      }

      id = R.id.tvRidePaymentStatus;
      TextView tvRidePaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRidePaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvRidePickupLocation;
      TextView tvRidePickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRidePickupLocation == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root cast comes last, so a missing child
      // is reported before a wrong root type.
      return new RideSummaryItemRowBinding((ConstraintLayout) rootView, barrierPaymentStatus,
          barrierRebook, btnRebook, guidelineAddress, ivBusiness, tvRideDate,
          tvRideDropoffLocation, tvRidePaidTotal, tvRidePaymentStatus, tvRidePickupLocation);
    }
    // For example, if every view but tvRidePaidTotal is present, id holds R.id.tvRidePaidTotal
    // when the break fires. getResourceName turns it into that resource's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
