/*
 * Binds the views of the activity_home layout, whose root is a DrawerLayout, to typed final fields
 * so callers reach each widget without their own lookups. Either inflate overload builds the view
 * tree and hands it to bind, and bind can also wrap a tree that was inflated elsewhere. bind looks
 * up each child by id beneath the root. Only when every lookup succeeds does it call the private
 * constructor, which copies the views into the fields. The resulting object holds no other state,
 * and its fields never change after construction.
 */
package com.drabevia.android.taximagic.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.custom.ExpandableLayout;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object that drawerLayout holds,
   * since bind casts the root rather than searching for it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView bgAar;

  @NonNull
  public final Barrier btnBarrier;

  @NonNull
  public final Button btnBookLater;

  @NonNull
  public final Button btnPairAndPay;

  @NonNull
  public final Button btnRideNow;

  @NonNull
  public final CardView cvQrCode;

  /**
   * Holds the root itself rather than a nested view, so changes made through this field apply to
   * the whole screen's top-level layout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView drawerList;

  @NonNull
  public final ExpandableLayout expandableLayout;

  /**
   * Guideline and the Barrier fields are ConstraintLayout helper views; they draw nothing but are
   * still required children, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivPaymentArrow;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivQrCodeCollapse;

  /**
   * Despite its prefix this is a TextView, matched by that type in bind; code treating it as an
   * ImageView would not compile.
   */
  @NonNull
  public final TextView ivQrCodeDetails;

  @NonNull
  public final LinearLayout llQrCodeTitle;

  @NonNull
  public final TabLayout pagerIndicator;

  @NonNull
  public final Barrier rightPaymentBarrier;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final SwitchCompat switchProfile;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Barrier topPaymentBarrier;

  @NonNull
  public final TextView tvAarBalanceDelayed;

  @NonNull
  public final TextView tvAarRides;

  @NonNull
  public final TextView tvAarRidesTitle;

  @NonNull
  public final TextView tvAdvbWarning;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvProfileType;

  @NonNull
  public final TextView tvQrCodeTitle;

  @NonNull
  public final TextView tvSelectedPayment;

  @NonNull
  public final ViewPager2 vpPromos;

  /**
   * Private so that instances come only from bind, which has already confirmed every argument was
   * found; the constructor itself only stores references and checks nothing.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull ImageView bgAar,
      @NonNull Barrier btnBarrier, @NonNull Button btnBookLater, @NonNull Button btnPairAndPay,
      @NonNull Button btnRideNow, @NonNull CardView cvQrCode, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView drawerList, @NonNull ExpandableLayout expandableLayout,
      @NonNull Guideline guidelineCenter, @NonNull ImageView ivAlert, @NonNull ImageView ivLogo,
      @NonNull ImageView ivPaymentArrow, @NonNull ImageView ivQrCode,
      @NonNull ImageView ivQrCodeCollapse, @NonNull TextView ivQrCodeDetails,
      @NonNull LinearLayout llQrCodeTitle, @NonNull TabLayout pagerIndicator,
      @NonNull Barrier rightPaymentBarrier, @NonNull ConstraintLayout rootContainer,
      @NonNull SwitchCompat switchProfile, @NonNull Toolbar toolbar,
      @NonNull Barrier topPaymentBarrier, @NonNull TextView tvAarBalanceDelayed,
      @NonNull TextView tvAarRides, @NonNull TextView tvAarRidesTitle,
      @NonNull TextView tvAdvbWarning, @NonNull TextView tvGreeting, @NonNull TextView tvPayment,
      @NonNull TextView tvProfileType, @NonNull TextView tvQrCodeTitle,
      @NonNull TextView tvSelectedPayment, @NonNull ViewPager2 vpPromos) {
    this.rootView = rootView;
    this.bgAar = bgAar;
    this.btnBarrier = btnBarrier;
    this.btnBookLater = btnBookLater;
    this.btnPairAndPay = btnPairAndPay;
    this.btnRideNow = btnRideNow;
    this.cvQrCode = cvQrCode;
    this.drawerLayout = drawerLayout;
    this.drawerList = drawerList;
    this.expandableLayout = expandableLayout;
    this.guidelineCenter = guidelineCenter;
    this.ivAlert = ivAlert;
    this.ivLogo = ivLogo;
    this.ivPaymentArrow = ivPaymentArrow;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeCollapse = ivQrCodeCollapse;
    this.ivQrCodeDetails = ivQrCodeDetails;
    this.llQrCodeTitle = llQrCodeTitle;
    this.pagerIndicator = pagerIndicator;
    this.rightPaymentBarrier = rightPaymentBarrier;
    this.rootContainer = rootContainer;
    this.switchProfile = switchProfile;
    this.toolbar = toolbar;
    this.topPaymentBarrier = topPaymentBarrier;
    this.tvAarBalanceDelayed = tvAarBalanceDelayed;
    this.tvAarRides = tvAarRides;
    this.tvAarRidesTitle = tvAarRidesTitle;
    this.tvAdvbWarning = tvAdvbWarning;
    this.tvGreeting = tvGreeting;
    this.tvPayment = tvPayment;
    this.tvProfileType = tvProfileType;
    this.tvQrCodeTitle = tvQrCodeTitle;
    this.tvSelectedPayment = tvSelectedPayment;
    this.vpPromos = vpPromos;
  }

  /**
   * Returns the DrawerLayout root, the view to hand to setContentView or add to a parent; repeated
   * calls give the same instance.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without a parent means the layout's root gets no parent-derived layout params and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since parent.addView is then called on
   * it; with false, parent may be null and only shapes the root's layout params.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, even when attachToParent is true, so that inflate returns the
    // layout's own root and not the parent; attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any child missing from the freshly inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a DrawerLayout or the casts below throw
   * ClassCastException. Each child must also have the expected type, since a view found under an
   * id but of another type fails the implicit cast at assignment.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The labeled block lets any failed lookup jump past the return to the shared error path.
    // Because id is assigned before each lookup, it always names the view that was not found, and
    // the first missing id in this order is the one reported.
    missingId: {
      id = R.id.bgAar;
      // Searches the root's children and their descendants, not the root itself; a null result
      // means the layout has no view under this id.
      ImageView bgAar = ViewBindings.findChildViewById(rootView, id);
      if (bgAar == null) {
        break missingId;
      }

      id = R.id.btnBarrier;
      Barrier btnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnBarrier == null) {
        break missingId;
      }

      id = R.id.btnBookLater;
      Button btnBookLater = ViewBindings.findChildViewById(rootView, id);
      if (btnBookLater == null) {
        break missingId;
      }

      id = R.id.btnPairAndPay;
      Button btnPairAndPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPairAndPay == null) {
        break missingId;
      }

      id = R.id.btnRideNow;
      Button btnRideNow = ViewBindings.findChildViewById(rootView, id);
      if (btnRideNow == null) {
        break missingId;
      }

      id = R.id.cvQrCode;
      CardView cvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrCode == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root itself is the DrawerLayout. id keeps
      // the previous value, since nothing at this step can fail to be found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerList;
      ListView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivPaymentArrow;
      ImageView ivPaymentArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentArrow == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivQrCodeCollapse;
      ImageView ivQrCodeCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeCollapse == null) {
        break missingId;
      }

      id = R.id.ivQrCodeDetails;
      TextView ivQrCodeDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeDetails == null) {
        break missingId;
      }

      id = R.id.llQrCodeTitle;
      LinearLayout llQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (llQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      TabLayout pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.rightPaymentBarrier;
      Barrier rightPaymentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (rightPaymentBarrier == null) {
        break missingId;
      }

      // Unlike drawerLayout, rootContainer is a ConstraintLayout found beneath the root, not the
      // root itself.
      id = R.id.rootContainer;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.switchProfile;
      SwitchCompat switchProfile = ViewBindings.findChildViewById(rootView, id);
      if (switchProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPaymentBarrier;
      Barrier topPaymentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topPaymentBarrier == null) {
        break missingId;
      }

      id = R.id.tvAarBalanceDelayed;
      TextView tvAarBalanceDelayed = ViewBindings.findChildViewById(rootView, id);
      if (tvAarBalanceDelayed == null) {
        break missingId;
      }

      id = R.id.tvAarRides;
      TextView tvAarRides = ViewBindings.findChildViewById(rootView, id);
      if (tvAarRides == null) {
        break missingId;
      }

      id = R.id.tvAarRidesTitle;
      TextView tvAarRidesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAarRidesTitle == null) {
        break missingId;
      }

      id = R.id.tvAdvbWarning;
      TextView tvAdvbWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvbWarning == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tvProfileType;
      TextView tvProfileType = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileType == null) {
        break missingId;
      }

      id = R.id.tvQrCodeTitle;
      TextView tvQrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedPayment;
      TextView tvSelectedPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPayment == null) {
        break missingId;
      }

      id = R.id.vpPromos;
      ViewPager2 vpPromos = ViewBindings.findChildViewById(rootView, id);
      if (vpPromos == null) {
        break missingId;
      }

      // Reached only after every required lookup returned a view, so all constructor arguments are
      // non-null as their annotations state.
      return new ActivityHomeBinding((DrawerLayout) rootView, bgAar, btnBarrier, btnBookLater,
          btnPairAndPay, btnRideNow, cvQrCode, drawerLayout, drawerList, expandableLayout,
          guidelineCenter, ivAlert, ivLogo, ivPaymentArrow, ivQrCode, ivQrCodeCollapse,
          ivQrCodeDetails, llQrCodeTitle, pagerIndicator, rightPaymentBarrier, rootContainer,
          switchProfile, toolbar, topPaymentBarrier, tvAarBalanceDelayed, tvAarRides,
          tvAarRidesTitle, tvAdvbWarning, tvGreeting, tvPayment, tvProfileType, tvQrCodeTitle,
          tvSelectedPayment, vpPromos);
    }
    // Turns the numeric id into its full resource name. For example, a missing ivAlert gives a
    // name ending in :id/ivAlert, so the message points at the layout entry rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout lacking a required view never yields a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
