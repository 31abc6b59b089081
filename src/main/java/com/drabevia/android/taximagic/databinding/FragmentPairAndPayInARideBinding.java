/*
 * Binds the fragment_pair_and_pay_in_a_ride layout. inflate creates the view tree and passes its
 * root to bind, which finds each required descendant by ID in a fixed order and then builds the
 * binding through its private constructor. The root view must be a DrawerLayout and serves both as
 * the value of getRoot and as the drawer field. Any ID with no matching view ends the search
 * through the labeled block, and bind throws a NullPointerException naming that ID instead of
 * returning, so a returned binding has every field set.
 */
package com.drabevia.android.taximagic.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarera.ad.CurbAdView;
import com.drabevia.android.taximagic.R;
import com.raltetia.roktsdk.Widget;

public final class FragmentPairAndPayInARideBinding implements ViewBinding {
  /**
   * The DrawerLayout root; bind hands the same object to the constructor twice, once here and once
   * as drawer.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final CurbAdView adView;

  @NonNull
  public final ConstraintLayout addressContainer;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies the lookup; only a
   * missing ID can make it fail.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView doPin;

  /**
   * Filled by casting the root in bind rather than by an ID lookup, so it is never a distinct view
   * from getRoot().
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ListView drawerList;

  @NonNull
  public final ImageView ivEditTips;

  @NonNull
  public final ImageView ivSwitchPayment;

  @NonNull
  public final ProgressBar pbInfo;

  /**
   * Typed as the imported Widget class; a view carrying this ID but of another class fails the
   * cast in bind with ClassCastException.
   */
  @NonNull
  public final Widget roktWidget;

  @NonNull
  public final ConstraintLayout rootContainer;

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
   * Only bind can call this, and only once all lookups have succeeded, so no field is ever
   * assigned null.
   */
  private FragmentPairAndPayInARideBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout adContainer, @NonNull CurbAdView adView,
      @NonNull ConstraintLayout addressContainer, @NonNull View divider1, @NonNull ImageView doPin,
      @NonNull DrawerLayout drawer, @NonNull ListView drawerList, @NonNull ImageView ivEditTips,
      @NonNull ImageView ivSwitchPayment, @NonNull ProgressBar pbInfo, @NonNull Widget roktWidget,
      @NonNull ConstraintLayout rootContainer, @NonNull NestedScrollView scrollView,
      @NonNull Space space, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView tvDropoffLbl, @NonNull TextView tvDropoffText,
      @NonNull TextView tvPairedStatus, @NonNull TextView tvPairingCode,
      @NonNull TextView tvPairingHint, @NonNull TextView tvPayment, @NonNull TextView tvPaymentLbl,
      @NonNull TextView tvRideHint, @NonNull TextView tvSponsored, @NonNull TextView tvTips,
      @NonNull TextView tvTipsLbl) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adView = adView;
    this.addressContainer = addressContainer;
    this.divider1 = divider1;
    this.doPin = doPin;
    this.drawer = drawer;
    this.drawerList = drawerList;
    this.ivEditTips = ivEditTips;
    this.ivSwitchPayment = ivSwitchPayment;
    this.pbInfo = pbInfo;
    this.roktWidget = roktWidget;
    this.rootContainer = rootContainer;
    this.scrollView = scrollView;
    this.space = space;
    this.title = title;
    this.toolbar = toolbar;
    this.tvDropoffLbl = tvDropoffLbl;
    this.tvDropoffText = tvDropoffText;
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

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Top of the tree that every field was looked up under, and the same object as drawer.
    return rootView;
  }

  /**
   * The root gets no parent here, so layout_ attributes on the layout's root element stay
   * unresolved until the caller adds the view to a container.
   */
  @NonNull
  public static FragmentPairAndPayInARideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent fails with NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static FragmentPairAndPayInARideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater use parent only to generate LayoutParams; any attaching is
    // done by hand just below, before bind.
    View root = inflater.inflate(R.layout.fragment_pair_and_pay_in_a_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a DrawerLayout root whose descendants include a view for each ID listed here.
   * Otherwise it throws ClassCastException for the root, or NullPointerException naming the first
   * missing ID.
   */
  @NonNull
  public static FragmentPairAndPayInARideBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break, it identifies the view that was missing.
    int id;
    // Any break missingId jumps past the return to the code after this block; the later String of
    // the same name is legal, because labels live in their own namespace.
    missingId: {
      id = R.id.adContainer;
      // The generic lookup is cast to LinearLayout on assignment. A different class under this ID
      // throws ClassCastException, while absence yields null and triggers the break.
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

      // The root is used directly as the drawer. The cast runs after the first five lookups, so a
      // wrong root type is only detected if those five views exist.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.drawerList;
      ListView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.ivEditTips;
      ImageView ivEditTips = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTips == null) {
        break missingId;
      }

      id = R.id.ivSwitchPayment;
      ImageView ivSwitchPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPayment == null) {
        break missingId;
      }

      id = R.id.pbInfo;
      ProgressBar pbInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbInfo == null) {
        break missingId;
      }

      // Checks stop at the first absent view. If both roktWidget and tvTips are missing, the block
      // breaks here with id = R.id.roktWidget, and tvTips is never examined.
      id = R.id.roktWidget;
      Widget roktWidget = ViewBindings.findChildViewById(rootView, id);
      if (roktWidget == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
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

      // Reached only if nothing above broke out. The root is cast once more for the rootView
      // argument, while drawer already holds that object.
      return new FragmentPairAndPayInARideBinding((DrawerLayout) rootView, adContainer, adView,
          addressContainer, divider1, doPin, drawer, drawerList, ivEditTips, ivSwitchPayment, pbInfo,
          roktWidget, rootContainer, scrollView, space, title, toolbar, tvDropoffLbl, tvDropoffText,
          tvPairedStatus, tvPairingCode, tvPairingHint, tvPayment, tvPaymentLbl, tvRideHint,
          tvSponsored, tvTips, tvTipsLbl);
    }
    // Turns the integer ID into a name such as "com.drabevia.android.taximagic:id/tvTipsLbl" for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind without producing a binding, so callers either get every view or an exception
    // whose message carries the missing ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
