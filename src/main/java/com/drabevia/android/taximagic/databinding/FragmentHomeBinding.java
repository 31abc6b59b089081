/*
 * Binds the fragment_home layout to typed view references. inflate builds the view tree from the
 * layout resource and hands its root to bind, which looks up each required child by ID and, only
 * if all are found, calls the private constructor that stores them in public final fields. The
 * root must be a DrawerLayout; it is kept both as the value of getRoot and as the drawer field.
 * Lookups run in a fixed order inside a labeled block, and the first ID that yields no view stops
 * the search and is reported in a NullPointerException, so a binding never exists with a null
 * field.
 */
package com.drabevia.android.taximagic.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.custom.ExpandableLayout;
import com.drabevia.android.taximagic.view.controls.PromoPagerTabLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns; bind passes this same DrawerLayout
   * in again as drawer, so the two fields always refer to one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView bgAar;

  /**
   * A ConstraintLayout Barrier is a layout helper rather than visible content, but bind still
   * requires a view with this ID and fails without one, like any other field.
   */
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
   * Not found by ID: bind fills it by casting the root view itself, so drawer == getRoot() holds
   * for every instance.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ListView drawerList;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivQrCodeCollapse;

  /**
   * Declared as a TextView, unlike the other iv fields, which are ImageViews; bind casts the view
   * with this ID to TextView.
   */
  @NonNull
  public final TextView ivQrCodeDetails;

  @NonNull
  public final LinearLayout llQrCodeTitle;

  @NonNull
  public final PromoPagerTabLayout pagerIndicator;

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

  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull ImageView bgAar,
      @NonNull Barrier btnBarrier, @NonNull Button btnBookLater, @NonNull Button btnPairAndPay,
      @NonNull Button btnRideNow, @NonNull CardView cvQrCode, @NonNull DrawerLayout drawer,
      @NonNull ListView drawerList, @NonNull ExpandableLayout expandableLayout,
      @NonNull Guideline guidelineCenter, @NonNull ImageView ivAlert, @NonNull ImageView ivLogo,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivQrCodeCollapse,
      @NonNull TextView ivQrCodeDetails, @NonNull LinearLayout llQrCodeTitle,
      @NonNull PromoPagerTabLayout pagerIndicator, @NonNull ConstraintLayout rootContainer,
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
    this.drawer = drawer;
    this.drawerList = drawerList;
    this.expandableLayout = expandableLayout;
    this.guidelineCenter = guidelineCenter;
    this.ivAlert = ivAlert;
    this.ivLogo = ivLogo;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeCollapse = ivQrCodeCollapse;
    this.ivQrCodeDetails = ivQrCodeDetails;
    this.llQrCodeTitle = llQrCodeTitle;
    this.pagerIndicator = pagerIndicator;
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

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // The DrawerLayout at the top of the tree that every other field was found under.
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the layout_
   * attributes on the layout's root element are not applied until the caller adds the root
   * somewhere.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to create matching LayoutParams; attaching,
    // when requested, happens in the next step, and bind runs on the root either way.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a DrawerLayout root holding a view for every listed ID among its descendants. A root
   * of another class throws ClassCastException, and a missing ID throws NullPointerException
   * naming the first ID in lookup order.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that had no view.
    int id;
    // break missingId skips the return at the end of the block and falls through to the error
    // path. The String named missingId further down does not clash with this label, because Java
    // keeps labels in a separate namespace.
    missingId: {
      id = R.id.bgAar;
      // findChildViewById searches the root's children. Its generic result is cast to the declared
      // local type on assignment, so a view with the right ID but another class fails with
      // ClassCastException before the null check is reached.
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

      // The root is itself the drawer, so no lookup or null check is needed. A root of another
      // class throws ClassCastException here, but only after the six lookups above have passed.
      DrawerLayout drawer = (DrawerLayout) rootView;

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

      // Lookups follow field order, so when several views are absent only the first is reported.
      // For example, if both ivQrCodeDetails and vpPromos lack views, the block breaks here with
      // id = R.id.ivQrCodeDetails, and vpPromos is never checked.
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
      PromoPagerTabLayout pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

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

      // Reached only when every lookup above returned a view. The root is cast again and passed as
      // rootView, alongside the drawer local that holds the same object.
      return new FragmentHomeBinding((DrawerLayout) rootView, bgAar, btnBarrier, btnBookLater,
          btnPairAndPay, btnRideNow, cvQrCode, drawer, drawerList, expandableLayout, guidelineCenter,
          ivAlert, ivLogo, ivQrCode, ivQrCodeCollapse, ivQrCodeDetails, llQrCodeTitle,
          pagerIndicator, rootContainer, switchProfile, toolbar, topPaymentBarrier,
          tvAarBalanceDelayed, tvAarRides, tvAarRidesTitle, tvAdvbWarning, tvGreeting, tvPayment,
          tvProfileType, tvQrCodeTitle, tvSelectedPayment, vpPromos);
    }
    // Turns the integer ID into its full name, e.g.
    // "com.drabevia.android.taximagic:id/vpPromos", so the message identifies the view instead
    // of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partially filled binding. A layout that lacks, say,
    // R.id.tvGreeting ends bind here and produces no binding object at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
