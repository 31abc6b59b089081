/*
 * Binds the views of the activity_in_a_ride layout, rooted in a DrawerLayout, to typed final
 * fields. The two inflate overloads create the view tree and pass it to bind. bind finds each
 * required child by id, stops at the first one missing and throws, and otherwise builds the
 * binding through the private constructor. The object keeps no state beyond these references, all
 * set once.
 */
package com.drabevia.android.taximagic.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quarera.ad.CurbAdView;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.CurbClicableTextView;

public final class ActivityInARideBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final CurbAdView adView;

  @NonNull
  public final ConstraintLayout addressContainer;

  /**
   * Typed as plain View, so any kind of view under this id satisfies bind's lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView doPin;

  /**
   * Refers to the same object as the private rootView field, because bind fills it by casting the
   * root instead of by a child lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView drawerList;

  @NonNull
  public final ProgressBar pbInfo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDropoffLbl;

  @NonNull
  public final TextView tvDropoffText;

  /**
   * Typed as CurbClicableTextView, so a plain TextView under this id in the layout would fail
   * bind's cast.
   */
  @NonNull
  public final CurbClicableTextView tvEditTips;

  @NonNull
  public final TextView tvPairedStatus;

  @NonNull
  public final TextView tvPairingCode;

  @NonNull
  public final TextView tvPairingHint;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvPaymentLbl;

  @NonNull
  public final TextView tvRideHint;

  @NonNull
  public final TextView tvSponsored;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsLbl;

  /**
   * Only bind calls this, after confirming every view exists; the constructor just stores
   * references and checks nothing.
   */
  private ActivityInARideBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull CurbAdView adView, @NonNull ConstraintLayout addressContainer,
      @NonNull View divider1, @NonNull ImageView doPin, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView drawerList, @NonNull ProgressBar pbInfo,
      @NonNull NestedScrollView scrollView, @NonNull Space space, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView tvDropoffLbl, @NonNull TextView tvDropoffText,
      @NonNull CurbClicableTextView tvEditTips, @NonNull TextView tvPairedStatus,
      @NonNull TextView tvPairingCode, @NonNull TextView tvPairingHint, @NonNull TextView tvPayment,
      @NonNull TextView tvPaymentLbl, @NonNull TextView tvRideHint, @NonNull TextView tvSponsored,
      @NonNull TextView tvTips, @NonNull TextView tvTipsLbl) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.addressContainer = addressContainer;
    this.divider1 = divider1;
    this.doPin = doPin;
    this.drawerLayout = drawerLayout;
    this.drawerList = drawerList;
    this.pbInfo = pbInfo;
    this.scrollView = scrollView;
    this.space = space;
    this.title = title;
    this.toolbar = toolbar;
    this.tvDropoffLbl = tvDropoffLbl;
    this.tvDropoffText = tvDropoffText;
    this.tvEditTips = tvEditTips;
    this.tvPairedStatus = tvPairedStatus;
    this.tvPairingCode = tvPairingCode;
    this.tvPairingHint = tvPairingHint;
    this.tvPayment = tvPayment;
    this.tvPaymentLbl = tvPaymentLbl;
    this.tvRideHint = tvRideHint;
    this.tvSponsored = tvSponsored;
    this.tvTips = tvTips;
    this.tvTipsLbl = tvTipsLbl;
  }

  /**
   * Gives the DrawerLayout root, the one view to display for this layout; every other field was
   * found beneath it.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInARideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws from parent.addView, so callers that attach
   * must supply a parent.
   */
  @NonNull
  public static ActivityInARideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this layout's root, which bind
    // needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_in_a_ride, parent, false);
    // Attaches only after inflating, so the root joins the parent as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw here if the layout resource lacks any required view.
    return bind(root);
  }

  /**
   * The root must be a DrawerLayout, or the cast partway through the lookups throws
   * ClassCastException, unless an earlier missing child has already sent control to the error
   * path.
   */
  @NonNull
  public static ActivityInARideBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each lookup assigns id first, so on a break id still holds the view that failed. For
    // example, if scrollView is absent, the adContainer through pbInfo lookups succeed and the
    // message names scrollView.
    missingId: {
      id = R.id.adContainer;
      // findChildViewById looks only beneath the root, never at the root itself, and its result is
      // cast to the declared type.
      LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adView;
      CurbAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.doPin;
      ImageView doPin = ViewBindings.findChildViewById(rootView, id);
      if (doPin == null) {
        break missingId;
      }

      // drawerLayout is the root itself, so there is no id to set and nothing to null-check.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerList;
      ListView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.pbInfo;
      ProgressBar pbInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbInfo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDropoffLbl;
      TextView tvDropoffLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvDropoffLbl == null) {
        break missingId;
      }

      id = R.id.tvDropoffText;
      TextView tvDropoffText = ViewBindings.findChildViewById(rootView, id);
      if (tvDropoffText == null) {
        break missingId;
      }

      id = R.id.tvEditTips;
      CurbClicableTextView tvEditTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTips == null) {
        break missingId;
      }

      id = R.id.tvPairedStatus;
      TextView tvPairedStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPairedStatus == null) {
        break missingId;
      }

      id = R.id.tvPairingCode;
      TextView tvPairingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingCode == null) {
        break missingId;
      }

      id = R.id.tvPairingHint;
      TextView tvPairingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingHint == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tvPaymentLbl;
      TextView tvPaymentLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentLbl == null) {
        break missingId;
      }

      id = R.id.tvRideHint;
      TextView tvRideHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRideHint == null) {
        break missingId;
      }

      id = R.id.tvSponsored;
      TextView tvSponsored = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsored == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTipsLbl;
      TextView tvTipsLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsLbl == null) {
        break missingId;
      }

      // Reached only once all lookups succeed; the root goes in twice, as rootView and as
      // drawerLayout.
      return new ActivityInARideBinding((DrawerLayout) rootView, adContainer, adView,
          addressContainer, divider1, doPin, drawerLayout, drawerList, pbInfo, scrollView, space,
          title, toolbar, tvDropoffLbl, tvDropoffText, tvEditTips, tvPairedStatus, tvPairingCode,
          tvPairingHint, tvPayment, tvPaymentLbl, tvRideHint, tvSponsored, tvTips, tvTipsLbl);
    }
    // getResourceName yields the package-qualified name, such as one ending in :id/tvTips, so the
    // failure names the layout entry instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
