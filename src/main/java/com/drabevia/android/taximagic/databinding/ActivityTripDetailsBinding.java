/*
 * Binds the trip-details layout by inflating R.layout.activity_trip_details and resolving its
 * views through bind, which either returns a binding with every field set or throws naming the
 * first missing id. The inflate overloads differ only in whether a parent supplies layout
 * parameters and receives the root. Both end in the same bind call, so lookups and failure
 * behaviour do not depend on how the tree was created. Fields are final and assigned once in the
 * private constructor, so the binding never changes after bind returns.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds the trip-details layout. All thirty-one views are required, and none of the fields is null
 * once bind returns.
 */
public final class ActivityTripDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the cast in bind ensures it is a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final Button btnRate;

  public final Button btnReconcile;

  /**
   * A Guideline is a ConstraintLayout positioning helper, yet it is looked up and required like
   * any visible view, so deleting it from the layout makes bind throw.
   */
  public final Guideline guidelineLeft;

  public final Guideline guidelineRight;

  /**
   * Typed as plain View, as are the other two dividers, so bind does no cast for them and any view
   * class under these ids is accepted.
   */
  public final View horizontalDivider1;

  public final View horizontalDivider2;

  public final View horizontalDivider3;

  public final ImageView ivBusiness;

  public final ProgressBar progressBar;

  /**
   * rvDetails comes before ratingBar here, in the constructor and in bind, which breaks the
   * alphabetical order the other members follow; keep all three places in step when adding fields.
   */
  public final RecyclerView rvDetails;

  public final RatingBar ratingBar;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView tvConfirmationNumber;

  public final TextView tvConfirmationNumberLbl;

  public final TextView tvDriverLbl;

  public final TextView tvDriverName;

  public final TextView tvDropoff;

  public final TextView tvDropoffLbl;

  public final TextView tvLostAndFound;

  public final TextView tvPaid;

  public final TextView tvPaymentDeclined;

  public final TextView tvPickup;

  public final TextView tvPickupLbl;

  public final TextView tvRatingLbl;

  public final TextView tvRideType;

  public final TextView tvRideTypeLbl;

  /**
   * Typed as Button despite its tv prefix. Button extends TextView, so TextView calls still work,
   * but the id must point to a Button or a subclass.
   */
  public final Button tvSeeReceipt;

  public final TextView tvSupport;

  public final TextView tvTaxiNumber;

  public final TextView tvTaxiNumberLbl;

  /**
   * Takes the root plus thirty-one views, in the same order as the fields.
   */
  private ActivityTripDetailsBinding(ConstraintLayout rootView, Button btnRate,
      Button btnReconcile, Guideline guidelineLeft,
      Guideline guidelineRight, View horizontalDivider1,
      View horizontalDivider2, View horizontalDivider3,
      ImageView ivBusiness, ProgressBar progressBar, RecyclerView rvDetails, RatingBar ratingBar,
      TextView title, Toolbar toolbar, TextView tvConfirmationNumber,
      TextView tvConfirmationNumberLbl, TextView tvDriverLbl,
      TextView tvDriverName, TextView tvDropoff, TextView tvDropoffLbl,
      TextView tvLostAndFound, TextView tvPaid,
      TextView tvPaymentDeclined, TextView tvPickup,
      TextView tvPickupLbl, TextView tvRatingLbl, TextView tvRideType,
      TextView tvRideTypeLbl, Button tvSeeReceipt, TextView tvSupport,
      TextView tvTaxiNumber, TextView tvTaxiNumberLbl) {
    this.rootView = rootView;
    this.btnRate = btnRate;
    this.btnReconcile = btnReconcile;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.horizontalDivider1 = horizontalDivider1;
    this.horizontalDivider2 = horizontalDivider2;
    this.horizontalDivider3 = horizontalDivider3;
    this.ivBusiness = ivBusiness;
    this.progressBar = progressBar;
    this.rvDetails = rvDetails;
    this.ratingBar = ratingBar;
    this.title = title;
    this.toolbar = toolbar;
    this.tvConfirmationNumber = tvConfirmationNumber;
    this.tvConfirmationNumberLbl = tvConfirmationNumberLbl;
    this.tvDriverLbl = tvDriverLbl;
    this.tvDriverName = tvDriverName;
    this.tvDropoff = tvDropoff;
    this.tvDropoffLbl = tvDropoffLbl;
    this.tvLostAndFound = tvLostAndFound;
    this.tvPaid = tvPaid;
    this.tvPaymentDeclined = tvPaymentDeclined;
    this.tvPickup = tvPickup;
    this.tvPickupLbl = tvPickupLbl;
    this.tvRatingLbl = tvRatingLbl;
    this.tvRideType = tvRideType;
    this.tvRideTypeLbl = tvRideTypeLbl;
    this.tvSeeReceipt = tvSeeReceipt;
    this.tvSupport = tvSupport;
    this.tvTaxiNumber = tvTaxiNumber;
    this.tvTaxiNumberLbl = tvTaxiNumberLbl;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so layout-specific calls on the root
   * need no cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment; the root's own layout_*
   * attributes then have no parent to resolve against.
   */
  public static ActivityTripDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTripDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root itself; with true it would return parent,
    // and bind would receive parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_trip_details, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs thirty-one lookups in field order. Example: a layout lacking tvPaid passes the first
   * twenty, id is set to R.id.tvPaid, the null result breaks out, and the message ends with that
   * id's resource name; views after it are never looked up.
   */
  public static ActivityTripDetailsBinding bind(View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnRate;
      Button btnRate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.btnReconcile;
      Button btnReconcile = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnReconcile == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.horizontalDivider1;
      View horizontalDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider1 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider2;
      View horizontalDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider2 == null) {
        break missingId;
      }

      id = R.id.horizontalDivider3;
      View horizontalDivider3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider3 == null) {
        break missingId;
      }

      id = R.id.ivBusiness;
      ImageView ivBusiness = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBusiness == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDetails;
      // bind only locates the RecyclerView and sets no adapter on it.
      RecyclerView rvDetails = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // R.id.title and R.id.toolbar are the same ids the street-hail binding uses, but the search
      // stays inside this rootView, so the shared ids do not clash.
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

      id = R.id.tvConfirmationNumber;
      TextView tvConfirmationNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationNumber == null) {
        break missingId;
      }

      id = R.id.tvConfirmationNumberLbl;
      TextView tvConfirmationNumberLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationNumberLbl == null) {
        break missingId;
      }

      id = R.id.tvDriverLbl;
      TextView tvDriverLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriverLbl == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
        break missingId;
      }

      id = R.id.tvDropoff;
      TextView tvDropoff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDropoff == null) {
        break missingId;
      }

      id = R.id.tvDropoffLbl;
      TextView tvDropoffLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDropoffLbl == null) {
        break missingId;
      }

      id = R.id.tvLostAndFound;
      TextView tvLostAndFound = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLostAndFound == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvPaymentDeclined;
      TextView tvPaymentDeclined = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDeclined == null) {
        break missingId;
      }

      id = R.id.tvPickup;
      TextView tvPickup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickup == null) {
        break missingId;
      }

      id = R.id.tvPickupLbl;
      TextView tvPickupLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickupLbl == null) {
        break missingId;
      }

      id = R.id.tvRatingLbl;
      TextView tvRatingLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRatingLbl == null) {
        break missingId;
      }

      id = R.id.tvRideType;
      TextView tvRideType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRideType == null) {
        break missingId;
      }

      id = R.id.tvRideTypeLbl;
      TextView tvRideTypeLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRideTypeLbl == null) {
        break missingId;
      }

      id = R.id.tvSeeReceipt;
      // Cast to Button, so a layout that declares this id as a plain TextView fails here with
      // ClassCastException rather than with the missing-view message.
      Button tvSeeReceipt = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeReceipt == null) {
        break missingId;
      }

      id = R.id.tvSupport;
      TextView tvSupport = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSupport == null) {
        break missingId;
      }

      id = R.id.tvTaxiNumber;
      TextView tvTaxiNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiNumber == null) {
        break missingId;
      }

      id = R.id.tvTaxiNumberLbl;
      TextView tvTaxiNumberLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaxiNumberLbl == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. rootView is cast here, after the
      // lookups, so a wrong root type is detected only once all views exist.
      return new ActivityTripDetailsBinding((ConstraintLayout) rootView, btnRate, btnReconcile,
          guidelineLeft, guidelineRight, horizontalDivider1, horizontalDivider2, horizontalDivider3,
          ivBusiness, progressBar, rvDetails, ratingBar, title, toolbar, tvConfirmationNumber,
          tvConfirmationNumberLbl, tvDriverLbl, tvDriverName, tvDropoff, tvDropoffLbl,
          tvLostAndFound, tvPaid, tvPaymentDeclined, tvPickup, tvPickupLbl, tvRatingLbl, tvRideType,
          tvRideTypeLbl, tvSeeReceipt, tvSupport, tvTaxiNumber, tvTaxiNumberLbl);
    }
    // getResourceName renders the id as package:type/entry, so for the earlier example the message
    // reads "Missing required view with ID: " followed by the package, ":id/tvPaid".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need not declare it, and a failed bind never yields a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
