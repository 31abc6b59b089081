/*
 * Typed view holder for the fragment_ride_history_detail layout: it exposes the LinearLayout root
 * and 27 required descendant views as public final fields. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or call bind on a view tree they
 * already have. bind resolves every child ID in a fixed order and constructs the holder only when
 * all are present, so a live instance never holds a null view. A layout missing any of these IDs
 * fails fast with an exception naming the first absent ID.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentRideHistoryDetailBinding implements ViewBinding {
  /**
   * The bound layout's top view; bind casts the passed view to LinearLayout before storing it
   * here, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bigTotal;

  @NonNull
  public final Button btnSendReceipt;

  @NonNull
  public final Button btnSubmitRating;

  @NonNull
  public final LinearLayout companyMetadataContainer;

  @NonNull
  public final TextView confirmationNumber;

  /**
   * Typed only as View, so the layout may use any widget class under this ID without breaking
   * bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final LinearLayout itemizedList;

  @NonNull
  public final TextView payPalPayerId;

  /**
   * Bound from a different ID than tvPayPalTransactionId; the two fields differ only by the tv
   * prefix, so check which one a change targets.
   */
  @NonNull
  public final TextView payPalTransactionId;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ScrollView scrollDetailViews;

  @NonNull
  public final TextView tvConfirmation;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvDriverTitle;

  @NonNull
  public final TextView tvFleet;

  @NonNull
  public final TextView tvFleetTitle;

  @NonNull
  public final TextView tvPayPalTransactionId;

  @NonNull
  public final TextView tvPaypalTitle;

  @NonNull
  public final TextView tvVehicle;

  @NonNull
  public final TextView tvVehicleTitle;

  /**
   * Private so that bind, after checking every lookup, is the only way to build an instance;
   * arguments arrive in the same order as the lookups in bind.
   */
  private FragmentRideHistoryDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView bigTotal,
      @NonNull Button btnSendReceipt, @NonNull Button btnSubmitRating,
      @NonNull LinearLayout companyMetadataContainer, @NonNull TextView confirmationNumber,
      @NonNull View divider, @NonNull TextView emptyText, @NonNull EditText etComments,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull LinearLayout itemizedList, @NonNull TextView payPalPayerId,
      @NonNull TextView payPalTransactionId, @NonNull ProgressBar progressBar,
      @NonNull RatingBar ratingBar, @NonNull ScrollView scrollDetailViews,
      @NonNull TextView tvConfirmation, @NonNull TextView tvDate, @NonNull TextView tvDateTitle,
      @NonNull TextView tvDriver, @NonNull TextView tvDriverTitle, @NonNull TextView tvFleet,
      @NonNull TextView tvFleetTitle, @NonNull TextView tvPayPalTransactionId,
      @NonNull TextView tvPaypalTitle, @NonNull TextView tvVehicle,
      @NonNull TextView tvVehicleTitle) {
    // Plain assignments with no checks of their own; non-null values are guaranteed by bind, not
    // here.
    this.rootView = rootView;
    this.bigTotal = bigTotal;
    this.btnSendReceipt = btnSendReceipt;
    this.btnSubmitRating = btnSubmitRating;
    this.companyMetadataContainer = companyMetadataContainer;
    this.confirmationNumber = confirmationNumber;
    this.divider = divider;
    this.emptyText = emptyText;
    this.etComments = etComments;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.itemizedList = itemizedList;
    this.payPalPayerId = payPalPayerId;
    this.payPalTransactionId = payPalTransactionId;
    this.progressBar = progressBar;
    this.ratingBar = ratingBar;
    this.scrollDetailViews = scrollDetailViews;
    this.tvConfirmation = tvConfirmation;
    this.tvDate = tvDate;
    this.tvDateTitle = tvDateTitle;
    this.tvDriver = tvDriver;
    this.tvDriverTitle = tvDriverTitle;
    this.tvFleet = tvFleet;
    this.tvFleetTitle = tvFleetTitle;
    this.tvPayPalTransactionId = tvPayPalTransactionId;
    this.tvPaypalTitle = tvPaypalTitle;
    this.tvVehicle = tvVehicle;
    this.tvVehicleTitle = tvVehicleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, so for inflated bindings it is the layout's own top view,
    // never the parent.
    return rootView;
  }

  @NonNull
  public static FragmentRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to supply layout parameters, so the root's
    // own layout_width and layout_height attributes are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRideHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout's root
    // rather than the parent, while a non-null parent still supplies matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_ride_history_detail, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // addView is invoked on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so any ID missing from the inflated layout surfaces as the
    // exception thrown by bind.
    return bind(root);
  }

  @NonNull
  public static FragmentRideHistoryDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Labelled block: every lookup stores its ID in id first, so a break leaves id naming the view
    // that was not found, and normal completion returns from inside the block.
    missingId: {
      id = R.id.bigTotal;
      // findChildViewById searches the views below rootView, not rootView itself; its generic
      // result is cast at this assignment, so a view of another type under this ID throws
      // ClassCastException here.
      TextView bigTotal = ViewBindings.findChildViewById(rootView, id);
      if (bigTotal == null) {
        break missingId;
      }

      id = R.id.btnSendReceipt;
      Button btnSendReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReceipt == null) {
        break missingId;
      }

      id = R.id.btnSubmitRating;
      Button btnSubmitRating = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRating == null) {
        break missingId;
      }

      id = R.id.companyMetadataContainer;
      LinearLayout companyMetadataContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyMetadataContainer == null) {
        break missingId;
      }

      id = R.id.confirmationNumber;
      TextView confirmationNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmationNumber == null) {
        break missingId;
      }

      // Example: if the layout has no divider, the five lookups before it succeed, id holds
      // R.id.divider when the break runs, and the thrown message ends with id/divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.etComments;
      EditText etComments = ViewBindings.findChildViewById(rootView, id);
      if (etComments == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.itemizedList;
      LinearLayout itemizedList = ViewBindings.findChildViewById(rootView, id);
      if (itemizedList == null) {
        break missingId;
      }

      id = R.id.payPalPayerId;
      TextView payPalPayerId = ViewBindings.findChildViewById(rootView, id);
      if (payPalPayerId == null) {
        break missingId;
      }

      id = R.id.payPalTransactionId;
      TextView payPalTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (payPalTransactionId == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.scrollDetailViews;
      // Each lookup starts again at rootView and descends through the children, so views nested
      // inside scrollDetailViews or the other containers are still found.
      ScrollView scrollDetailViews = ViewBindings.findChildViewById(rootView, id);
      if (scrollDetailViews == null) {
        break missingId;
      }

      id = R.id.tvConfirmation;
      TextView tvConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmation == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDriver;
      TextView tvDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvDriver == null) {
        break missingId;
      }

      id = R.id.tvDriverTitle;
      TextView tvDriverTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverTitle == null) {
        break missingId;
      }

      id = R.id.tvFleet;
      TextView tvFleet = ViewBindings.findChildViewById(rootView, id);
      if (tvFleet == null) {
        break missingId;
      }

      id = R.id.tvFleetTitle;
      TextView tvFleetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFleetTitle == null) {
        break missingId;
      }

      // Lookups run in field order, so when several IDs are missing only the earliest in this
      // sequence is reported; adding it back may expose the next.
      id = R.id.tvPayPalTransactionId;
      TextView tvPayPalTransactionId = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPalTransactionId == null) {
        break missingId;
      }

      id = R.id.tvPaypalTitle;
      TextView tvPaypalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaypalTitle == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      id = R.id.tvVehicleTitle;
      TextView tvVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleTitle == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed; the cast requires the view passed to bind to be
      // a LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentRideHistoryDetailBinding((LinearLayout) rootView, bigTotal, btnSendReceipt,
          btnSubmitRating, companyMetadataContainer, confirmationNumber, divider, emptyText,
          etComments, guidelineLeft, guidelineRight, itemizedList, payPalPayerId,
          payPalTransactionId, progressBar, ratingBar, scrollDetailViews, tvConfirmation, tvDate,
          tvDateTitle, tvDriver, tvDriverTitle, tvFleet, tvFleetTitle, tvPayPalTransactionId,
          tvPaypalTitle, tvVehicle, tvVehicleTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message shows
    // a readable ID such as one ending in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning null, so callers never receive a
    // partially bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
