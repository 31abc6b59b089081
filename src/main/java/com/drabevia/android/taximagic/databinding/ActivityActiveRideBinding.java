/*
 * Holds typed references to every view in the active-ride screen's layout, so callers need no
 * findViewById calls or casts. inflate builds the view tree from R.layout.activity_active_ride,
 * can attach it to a parent, and hands the root to bind. bind looks up each required view by
 * resource id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. If all are found, it passes them to the private constructor, which stores them in final
 * fields. The root must itself be a DrawerLayout, and it is exposed both through getRoot and
 * through the drawer field.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarera.ad.CurbAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.CurbClicableTextView;
import com.raltetia.roktsdk.Widget;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances can only come from bind, because the constructor is private, so every instance holds a
 * complete set of views. The binding keeps no state beyond these references, and it never
 * re-queries the tree, so views added or replaced later are not reflected in the fields.
 */
public final class ActivityActiveRideBinding implements ViewBinding {
  /**
   * The same DrawerLayout instance as the drawer field, because bind casts the root once for each.
   * getRoot returns it, so callers pass this to setContentView or attach it elsewhere.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public field is final and marked non-null because bind reaches the constructor only after
   * every lookup has returned a view.
   */
  @NonNull
  public final CardView adContainer;

  /**
   * A ConstraintLayout Barrier is a layout helper that positions other views and draws nothing
   * itself, so changing its visibility or content shows nothing on screen. The same holds for the
   * callChatBarrier, searchBarTopBarrier and subtitleBarrier fields.
   */
  @NonNull
  public final Barrier adTopBarrier;

  /**
   * Declared as the app's own CurbAdView type, so the layout must use that class or a subclass
   * under this id. The unchecked generic lookup in bind only fails at the assignment if the
   * inflated view has a different class.
   */
  @NonNull
  public final CurbAdView adView;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final View addressDivider;

  @NonNull
  public final ImageView btnFareInfo;

  @NonNull
  public final ImageButton btnProTips;

  /**
   * The field order here follows the alphabetical order of the ids, and so does the order of
   * lookups in bind and of constructor parameters. Keeping all three aligned makes it easier to
   * check that a new view is wired the same way in each place.
   */
  @NonNull
  public final Barrier callChatBarrier;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageView doPin;

  /**
   * Not looked up by id: bind assigns the cast root view here, so drawer == getRoot() always
   * holds.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ListView drawerList;

  @NonNull
  public final ImageView driverCallView;

  @NonNull
  public final ConstraintLayout driverInfoContainer;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references. Setting
   * etaGroup or shareStatusGroup to GONE therefore hides several views at once, even though those
   * views are separate fields here.
   */
  @NonNull
  public final Group etaGroup;

  @NonNull
  public final FloatingActionButton fabMyLocation;

  @NonNull
  public final ConstraintLayout fixedHeader;

  @NonNull
  public final View header;

  /**
   * Typed as a plain View, so no Guideline-specific methods are available through this field
   * without a cast.
   */
  @NonNull
  public final View infoGuideline;

  @NonNull
  public final LinearLayout infoSlider;

  @NonNull
  public final ImageView ivChangeDropoff;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final CircleImageView ivDriverPhoto;

  @NonNull
  public final ImageView ivEditTips;

  @NonNull
  public final ImageView ivSearching;

  @NonNull
  public final ImageView ivShareRideStatus;

  @NonNull
  public final ImageView ivSwitchPayment;

  @NonNull
  public final ImageView ivTaxiFinder;

  @NonNull
  public final ConstraintLayout llCabNumber;

  /**
   * The map view, which has its own lifecycle. The holder of this binding, not the binding itself,
   * is responsible for forwarding lifecycle events to it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final Button payNowButton;

  @NonNull
  public final ImageView puPin;

  @NonNull
  public final Widget roktWidget;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Barrier searchBarTopBarrier;

  /**
   * Four separate ImageView fields rather than an array, so code that treats them as a sequence
   * must list searchProgress1 through searchProgress4 by hand.
   */
  @NonNull
  public final ImageView searchProgress1;

  @NonNull
  public final ImageView searchProgress2;

  @NonNull
  public final ImageView searchProgress3;

  @NonNull
  public final ImageView searchProgress4;

  /**
   * Another visibility Group; see etaGroup for how toggling it affects the views it references.
   */
  @NonNull
  public final Group shareStatusGroup;

  @NonNull
  public final CoordinatorLayout sliderContainer;

  @NonNull
  public final Barrier subtitleBarrier;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCabNumber;

  @NonNull
  public final TextView tvCabNumberLbl;

  @NonNull
  public final TextView tvCoPay;

  @NonNull
  public final TextView tvColorMakeModel;

  @NonNull
  public final TextView tvDriverName;

  @NonNull
  public final TextView tvDropoffLbl;

  @NonNull
  public final TextView tvDropoffText;

  @NonNull
  public final TextView tvEta;

  /**
   * Typed as an ImageView despite the tv prefix that the neighbouring TextView fields share. Code
   * must not treat it as a TextView.
   */
  @NonNull
  public final ImageView tvEtaBg;

  @NonNull
  public final TextView tvEtaValue;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvFareLbl;

  @NonNull
  public final TextView tvInfoSubtitle;

  @NonNull
  public final TextView tvInfoTitle;

  /**
   * Typed as CurbClicableTextView, as is tvPickupInstructions, so the layout must declare that
   * class for both ids.
   */
  @NonNull
  public final CurbClicableTextView tvMessageDriver;

  @NonNull
  public final TextView tvPayment;

  @NonNull
  public final TextView tvPaymentLbl;

  @NonNull
  public final TextView tvPickupAddress;

  @NonNull
  public final CurbClicableTextView tvPickupInstructions;

  @NonNull
  public final TextView tvPickupLbl;

  @NonNull
  public final TextView tvRideStatusLbl;

  @NonNull
  public final TextView tvSponsored;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsLbl;

  /**
   * Arguments are positional and many share a type, such as the many TextView and ImageView
   * parameters. Swapping two same-typed arguments in bind would still compile but bind the wrong
   * views, so any new view must be added at the same position here, in the field list and in the
   * call in bind.
   */
  private ActivityActiveRideBinding(@NonNull DrawerLayout rootView, @NonNull CardView adContainer,
      @NonNull Barrier adTopBarrier, @NonNull CurbAdView adView,
      @NonNull ConstraintLayout addressContainer, @NonNull View addressDivider,
      @NonNull ImageView btnFareInfo, @NonNull ImageButton btnProTips,
      @NonNull Barrier callChatBarrier, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull ImageView doPin, @NonNull DrawerLayout drawer,
      @NonNull ListView drawerList, @NonNull ImageView driverCallView,
      @NonNull ConstraintLayout driverInfoContainer, @NonNull Group etaGroup,
      @NonNull FloatingActionButton fabMyLocation, @NonNull ConstraintLayout fixedHeader,
      @NonNull View header, @NonNull View infoGuideline, @NonNull LinearLayout infoSlider,
      @NonNull ImageView ivChangeDropoff, @NonNull ImageView ivChat,
      @NonNull CircleImageView ivDriverPhoto, @NonNull ImageView ivEditTips,
      @NonNull ImageView ivSearching, @NonNull ImageView ivShareRideStatus,
      @NonNull ImageView ivSwitchPayment, @NonNull ImageView ivTaxiFinder,
      @NonNull ConstraintLayout llCabNumber, @NonNull MapView mapView, @NonNull Button payNowButton,
      @NonNull ImageView puPin, @NonNull Widget roktWidget,
      @NonNull ConstraintLayout rootContainer, @NonNull NestedScrollView scrollView,
      @NonNull Barrier searchBarTopBarrier, @NonNull ImageView searchProgress1,
      @NonNull ImageView searchProgress2, @NonNull ImageView searchProgress3,
      @NonNull ImageView searchProgress4, @NonNull Group shareStatusGroup,
      @NonNull CoordinatorLayout sliderContainer, @NonNull Barrier subtitleBarrier,
      @NonNull Toolbar toolbar, @NonNull TextView tvCabNumber, @NonNull TextView tvCabNumberLbl,
      @NonNull TextView tvCoPay, @NonNull TextView tvColorMakeModel,
      @NonNull TextView tvDriverName, @NonNull TextView tvDropoffLbl,
      @NonNull TextView tvDropoffText, @NonNull TextView tvEta, @NonNull ImageView tvEtaBg,
      @NonNull TextView tvEtaValue, @NonNull TextView tvFare, @NonNull TextView tvFareLbl,
      @NonNull TextView tvInfoSubtitle, @NonNull TextView tvInfoTitle,
      @NonNull CurbClicableTextView tvMessageDriver, @NonNull TextView tvPayment,
      @NonNull TextView tvPaymentLbl, @NonNull TextView tvPickupAddress,
      @NonNull CurbClicableTextView tvPickupInstructions, @NonNull TextView tvPickupLbl,
      @NonNull TextView tvRideStatusLbl, @NonNull TextView tvSponsored, @NonNull TextView tvTips,
      @NonNull TextView tvTipsLbl) {
    // Plain assignments only. No validation happens here, because bind has already rejected any
    // null view.
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adTopBarrier = adTopBarrier;
    this.adView = adView;
    this.addressContainer = addressContainer;
    this.addressDivider = addressDivider;
    this.btnFareInfo = btnFareInfo;
    this.btnProTips = btnProTips;
    this.callChatBarrier = callChatBarrier;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.doPin = doPin;
    // Set from the same cast root as rootView, so both fields hold one object.
    this.drawer = drawer;
    this.drawerList = drawerList;
    this.driverCallView = driverCallView;
    this.driverInfoContainer = driverInfoContainer;
    this.etaGroup = etaGroup;
    this.fabMyLocation = fabMyLocation;
    this.fixedHeader = fixedHeader;
    this.header = header;
    this.infoGuideline = infoGuideline;
    this.infoSlider = infoSlider;
    this.ivChangeDropoff = ivChangeDropoff;
    this.ivChat = ivChat;
    this.ivDriverPhoto = ivDriverPhoto;
    this.ivEditTips = ivEditTips;
    this.ivSearching = ivSearching;
    this.ivShareRideStatus = ivShareRideStatus;
    this.ivSwitchPayment = ivSwitchPayment;
    this.ivTaxiFinder = ivTaxiFinder;
    this.llCabNumber = llCabNumber;
    this.mapView = mapView;
    this.payNowButton = payNowButton;
    this.puPin = puPin;
    this.roktWidget = roktWidget;
    this.rootContainer = rootContainer;
    this.scrollView = scrollView;
    this.searchBarTopBarrier = searchBarTopBarrier;
    this.searchProgress1 = searchProgress1;
    this.searchProgress2 = searchProgress2;
    this.searchProgress3 = searchProgress3;
    this.searchProgress4 = searchProgress4;
    this.shareStatusGroup = shareStatusGroup;
    this.sliderContainer = sliderContainer;
    this.subtitleBarrier = subtitleBarrier;
    this.toolbar = toolbar;
    this.tvCabNumber = tvCabNumber;
    this.tvCabNumberLbl = tvCabNumberLbl;
    this.tvCoPay = tvCoPay;
    this.tvColorMakeModel = tvColorMakeModel;
    this.tvDriverName = tvDriverName;
    this.tvDropoffLbl = tvDropoffLbl;
    this.tvDropoffText = tvDropoffText;
    this.tvEta = tvEta;
    this.tvEtaBg = tvEtaBg;
    this.tvEtaValue = tvEtaValue;
    this.tvFare = tvFare;
    this.tvFareLbl = tvFareLbl;
    this.tvInfoSubtitle = tvInfoSubtitle;
    this.tvInfoTitle = tvInfoTitle;
    this.tvMessageDriver = tvMessageDriver;
    this.tvPayment = tvPayment;
    this.tvPaymentLbl = tvPaymentLbl;
    this.tvPickupAddress = tvPickupAddress;
    this.tvPickupInstructions = tvPickupInstructions;
    this.tvPickupLbl = tvPickupLbl;
    this.tvRideStatusLbl = tvRideStatusLbl;
    this.tvSponsored = tvSponsored;
    this.tvTips = tvTips;
    this.tvTipsLbl = tvTipsLbl;
  }

  /**
   * Returns the DrawerLayout root, which narrows the View return type declared by ViewBinding.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater then has no parent to build layout
   * params from, so layout_ attributes on the layout's root element are not applied until the
   * caller adds the root to a container.
   */
  @NonNull
  public static ActivityActiveRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent may be supplied only to generate correct layout params. When attachToParent is true,
   * the parent must be non-null, because this method calls parent.addView itself.
   */
  @NonNull
  public static ActivityActiveRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the attach flag, even when attachToParent is true. LayoutInflater
    // then returns the inflated root rather than the parent, and bind needs that root, since it
    // must be a DrawerLayout.
    View root = inflater.inflate(R.layout.activity_active_ride, parent, false);
    // Attaching by hand after inflation gives the same placement as letting the inflater attach,
    // while keeping a reference to the inflated root instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any view missing from the inflated tree surfaces here as a NullPointerException thrown by
    // bind, after the root has already been added to the parent if attachToParent was true.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, such as by setContentView with the same layout. rootView
   * must be a DrawerLayout; otherwise the cast before the drawerList lookup throws a
   * ClassCastException after the first twelve lookups.
   */
  @NonNull
  public static ActivityActiveRideBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so that after a break the error message can
    // name the view that was not found.
    int id;
    // A labeled block used as a single failure exit. Each break jumps past the return to the error
    // code below, so a failing bind returns nothing and builds no partial binding.
    missingId: {
      // The id is stored before the lookup, not after, so that a break right after a failed lookup
      // leaves the failing id in place for the error message.
      id = R.id.adContainer;
      // ViewBindings.findChildViewById searches the descendants of rootView for the id. The result
      // is typed by the variable it is assigned to, so a view of an unrelated class under this id
      // fails at the assignment, not with a null.
      CardView adContainer = ViewBindings.findChildViewById(rootView, id);
      // A null result ends the whole bind at once. Lookups are checked in order, so if both adView
      // and tvTips were absent, only adView would be reported.
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adTopBarrier;
      Barrier adTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (adTopBarrier == null) {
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

      id = R.id.addressDivider;
      View addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = R.id.btnFareInfo;
      ImageView btnFareInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnFareInfo == null) {
        break missingId;
      }

      id = R.id.btnProTips;
      ImageButton btnProTips = ViewBindings.findChildViewById(rootView, id);
      if (btnProTips == null) {
        break missingId;
      }

      id = R.id.callChatBarrier;
      Barrier callChatBarrier = ViewBindings.findChildViewById(rootView, id);
      if (callChatBarrier == null) {
        break missingId;
      }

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

      id = R.id.doPin;
      ImageView doPin = ViewBindings.findChildViewById(rootView, id);
      if (doPin == null) {
        break missingId;
      }

      // The cast root, taken between the doPin and drawerList lookups. A root of any other type
      // throws a ClassCastException here rather than the missing-view error.
      DrawerLayout drawer = (DrawerLayout) rootView;

      // The list inside the drawer is looked up like any other child. Only the drawer itself comes
      // from the root.
      id = R.id.drawerList;
      ListView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.driverCallView;
      ImageView driverCallView = ViewBindings.findChildViewById(rootView, id);
      if (driverCallView == null) {
        break missingId;
      }

      id = R.id.driverInfoContainer;
      ConstraintLayout driverInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverInfoContainer == null) {
        break missingId;
      }

      id = R.id.etaGroup;
      Group etaGroup = ViewBindings.findChildViewById(rootView, id);
      if (etaGroup == null) {
        break missingId;
      }

      id = R.id.fabMyLocation;
      FloatingActionButton fabMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.fixedHeader;
      ConstraintLayout fixedHeader = ViewBindings.findChildViewById(rootView, id);
      if (fixedHeader == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoGuideline;
      View infoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (infoGuideline == null) {
        break missingId;
      }

      id = R.id.infoSlider;
      LinearLayout infoSlider = ViewBindings.findChildViewById(rootView, id);
      if (infoSlider == null) {
        break missingId;
      }

      id = R.id.ivChangeDropoff;
      ImageView ivChangeDropoff = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeDropoff == null) {
        break missingId;
      }

      id = R.id.ivChat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.ivDriverPhoto;
      CircleImageView ivDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverPhoto == null) {
        break missingId;
      }

      id = R.id.ivEditTips;
      ImageView ivEditTips = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTips == null) {
        break missingId;
      }

      id = R.id.ivSearching;
      ImageView ivSearching = ViewBindings.findChildViewById(rootView, id);
      if (ivSearching == null) {
        break missingId;
      }

      id = R.id.ivShareRideStatus;
      ImageView ivShareRideStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivShareRideStatus == null) {
        break missingId;
      }

      id = R.id.ivSwitchPayment;
      ImageView ivSwitchPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchPayment == null) {
        break missingId;
      }

      id = R.id.ivTaxiFinder;
      ImageView ivTaxiFinder = ViewBindings.findChildViewById(rootView, id);
      if (ivTaxiFinder == null) {
        break missingId;
      }

      id = R.id.llCabNumber;
      ConstraintLayout llCabNumber = ViewBindings.findChildViewById(rootView, id);
      if (llCabNumber == null) {
        break missingId;
      }

      id = R.id.mapView;
      // Requires the layout to declare a MapView under this id. A look-alike view with a different
      // class fails at the assignment instead of producing a null.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.payNowButton;
      Button payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.puPin;
      ImageView puPin = ViewBindings.findChildViewById(rootView, id);
      if (puPin == null) {
        break missingId;
      }

      id = R.id.roktWidget;
      // Declared with the imported Widget type from a separate SDK package, so the layout must
      // place that class under this id.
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

      id = R.id.searchBarTopBarrier;
      Barrier searchBarTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (searchBarTopBarrier == null) {
        break missingId;
      }

      id = R.id.searchProgress1;
      ImageView searchProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress1 == null) {
        break missingId;
      }

      id = R.id.searchProgress2;
      ImageView searchProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress2 == null) {
        break missingId;
      }

      id = R.id.searchProgress3;
      ImageView searchProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress3 == null) {
        break missingId;
      }

      id = R.id.searchProgress4;
      ImageView searchProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress4 == null) {
        break missingId;
      }

      id = R.id.shareStatusGroup;
      Group shareStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (shareStatusGroup == null) {
        break missingId;
      }

      id = R.id.sliderContainer;
      CoordinatorLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (sliderContainer == null) {
        break missingId;
      }

      id = R.id.subtitleBarrier;
      Barrier subtitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCabNumber;
      TextView tvCabNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCabNumber == null) {
        break missingId;
      }

      id = R.id.tvCabNumberLbl;
      TextView tvCabNumberLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvCabNumberLbl == null) {
        break missingId;
      }

      id = R.id.tvCoPay;
      TextView tvCoPay = ViewBindings.findChildViewById(rootView, id);
      if (tvCoPay == null) {
        break missingId;
      }

      id = R.id.tvColorMakeModel;
      TextView tvColorMakeModel = ViewBindings.findChildViewById(rootView, id);
      if (tvColorMakeModel == null) {
        break missingId;
      }

      id = R.id.tvDriverName;
      TextView tvDriverName = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverName == null) {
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

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvEtaBg;
      ImageView tvEtaBg = ViewBindings.findChildViewById(rootView, id);
      if (tvEtaBg == null) {
        break missingId;
      }

      id = R.id.tvEtaValue;
      TextView tvEtaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEtaValue == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvFareLbl;
      TextView tvFareLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvFareLbl == null) {
        break missingId;
      }

      id = R.id.tvInfoSubtitle;
      TextView tvInfoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSubtitle == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvMessageDriver;
      // This id and tvPickupInstructions both have to resolve to CurbClicableTextView rather than
      // a plain TextView.
      CurbClicableTextView tvMessageDriver = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDriver == null) {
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

      id = R.id.tvPickupAddress;
      TextView tvPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupAddress == null) {
        break missingId;
      }

      id = R.id.tvPickupInstructions;
      CurbClicableTextView tvPickupInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupInstructions == null) {
        break missingId;
      }

      id = R.id.tvPickupLbl;
      TextView tvPickupLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupLbl == null) {
        break missingId;
      }

      id = R.id.tvRideStatusLbl;
      TextView tvRideStatusLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvRideStatusLbl == null) {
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
      // This is the last lookup. Reaching the return below proves that all seventy-one id lookups
      // returned a view.
      TextView tvTipsLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsLbl == null) {
        break missingId;
      }

      // The first argument is the cast root, and the drawer argument is that same cast root, so
      // both fields end up holding one object.
      return new ActivityActiveRideBinding((DrawerLayout) rootView, adContainer, adTopBarrier,
          adView, addressContainer, addressDivider, btnFareInfo, btnProTips, callChatBarrier,
          divider1, divider2, divider3, doPin, drawer, drawerList, driverCallView,
          driverInfoContainer, etaGroup, fabMyLocation, fixedHeader, header, infoGuideline,
          infoSlider, ivChangeDropoff, ivChat, ivDriverPhoto, ivEditTips, ivSearching,
          ivShareRideStatus, ivSwitchPayment, ivTaxiFinder, llCabNumber, mapView, payNowButton,
          puPin, roktWidget, rootContainer, scrollView, searchBarTopBarrier, searchProgress1,
          searchProgress2, searchProgress3, searchProgress4, shareStatusGroup, sliderContainer,
          subtitleBarrier, toolbar, tvCabNumber, tvCabNumberLbl, tvCoPay, tvColorMakeModel,
          tvDriverName, tvDropoffLbl, tvDropoffText, tvEta, tvEtaBg, tvEtaValue, tvFare, tvFareLbl,
          tvInfoSubtitle, tvInfoTitle, tvMessageDriver, tvPayment, tvPaymentLbl, tvPickupAddress,
          tvPickupInstructions, tvPickupLbl, tvRideStatusLbl, tvSponsored, tvTips, tvTipsLbl);
    }
    // Reached only by a break, with id still holding the failed lookup's id. getResourceName turns
    // it into a full package:type/entry string, for example the package name followed by
    // :id/adView when the ad view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, not returned as null, so the caller gets no binding and
    // the message names the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
