/*
 * Wraps the address-search layout: pickup and drop-off EditText fields, a map with a centre pin
 * and a location button, an address list with empty-state texts, a progress bar, and a promo pager
 * with its tab indicator. inflate creates the view tree and passes it to bind. bind resolves all
 * twenty-five children beneath the root and stores them in final fields through the private
 * constructor. Any child that is missing, or of another class than the one cast to, stops the
 * binding with an exception.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mapbox.maps.MapView;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.PromoPagerTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAddressSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods; the same holds for center and
   * viewDotsConnector.
   */
  @NonNull
  public final View bgHeader;

  @NonNull
  public final Button btnConfirmOnMap;

  @NonNull
  public final View center;

  /**
   * A ConstraintLayout Group: changing its visibility also changes that of every view it
   * references. Toggling it can therefore override visibility set on those views directly.
   */
  @NonNull
  public final Group dotsGroup;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that draw nothing; they exist as positions
   * other views are constrained to.
   */
  @NonNull
  public final Barrier dropoffBarrier;

  @NonNull
  public final EditText etDropoff;

  @NonNull
  public final EditText etPickup;

  @NonNull
  public final FloatingActionButton fabMyLocation;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivDropoffDot;

  @NonNull
  public final ImageView ivPickupDot;

  @NonNull
  public final ImageView ivPin;

  /**
   * Second visibility Group; as with dotsGroup, its visibility spreads to the views it references.
   */
  @NonNull
  public final Group mapGroup;

  @NonNull
  public final MapView mapView;

  /**
   * Custom project tab layout; bind only casts it, so the layout must declare this exact class or
   * a subclass.
   */
  @NonNull
  public final PromoPagerTabLayout pagerIndicator;

  @NonNull
  public final RecyclerView rvAddressList;

  @NonNull
  public final ProgressBar searchProgress;

  /**
   * A Space draws nothing and only takes up room, but it is still a required child like the
   * others.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptySearch;

  /**
   * Two separate empty-state TextViews; which one shows is decided by callers, since this class
   * only stores them.
   */
  @NonNull
  public final TextView tvNoRecentLocations;

  @NonNull
  public final TextView tvShowMap;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDotsConnector;

  /**
   * ViewPager2 for the promos; pairing it with pagerIndicator is left to callers, as this class
   * only stores both.
   */
  @NonNull
  public final ViewPager2 vpPromos;

  @NonNull
  public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated without layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the parent's layout parameters
    // while making bind run on the layout root itself. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_address_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Overrides ViewBinding.getRoot with the narrower ConstraintLayout type; it returns the same
    // object bind was given.
    return rootView;
  }

  /**
   * Only bind calls this, and only after every child has been found, so no field is ever null.
   */
  private ActivityAddressSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View bgHeader,
      @NonNull Button btnConfirmOnMap, @NonNull View center, @NonNull Group dotsGroup,
      @NonNull Barrier dropoffBarrier, @NonNull EditText etDropoff, @NonNull EditText etPickup,
      @NonNull FloatingActionButton fabMyLocation, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivDropoffDot, @NonNull ImageView ivPickupDot, @NonNull ImageView ivPin,
      @NonNull Group mapGroup, @NonNull MapView mapView, @NonNull PromoPagerTabLayout pagerIndicator,
      @NonNull RecyclerView rvAddressList, @NonNull ProgressBar searchProgress,
      @NonNull Space space, @NonNull Toolbar toolbar, @NonNull TextView tvEmptySearch,
      @NonNull TextView tvNoRecentLocations, @NonNull TextView tvShowMap,
      @NonNull TextView tvTitle, @NonNull View viewDotsConnector, @NonNull ViewPager2 vpPromos) {
    this.rootView = rootView;
    this.bgHeader = bgHeader;
    this.btnConfirmOnMap = btnConfirmOnMap;
    this.center = center;
    this.dotsGroup = dotsGroup;
    this.dropoffBarrier = dropoffBarrier;
    this.etDropoff = etDropoff;
    this.etPickup = etPickup;
    this.fabMyLocation = fabMyLocation;
    this.guidelineRight = guidelineRight;
    this.ivDropoffDot = ivDropoffDot;
    this.ivPickupDot = ivPickupDot;
    this.ivPin = ivPin;
    this.mapGroup = mapGroup;
    this.mapView = mapView;
    this.pagerIndicator = pagerIndicator;
    this.rvAddressList = rvAddressList;
    this.searchProgress = searchProgress;
    this.space = space;
    this.toolbar = toolbar;
    this.tvEmptySearch = tvEmptySearch;
    this.tvNoRecentLocations = tvNoRecentLocations;
    this.tvShowMap = tvShowMap;
    this.tvTitle = tvTitle;
    this.viewDotsConnector = viewDotsConnector;
    this.vpPromos = vpPromos;
  }

  @NonNull
  public static ActivityAddressSearchBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at any break it names the view that was being
      // sought.
      id = R.id.bgHeader;
      View bgHeader = ViewBindings.findChildViewById(rootView, id);
      if (bgHeader == null) {
        break missingId;
      }

      id = R.id.btnConfirmOnMap;
      Button btnConfirmOnMap = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmOnMap == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.dotsGroup;
      Group dotsGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (dotsGroup == null) {
        break missingId;
      }

      id = R.id.dropoffBarrier;
      Barrier dropoffBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (dropoffBarrier == null) {
        break missingId;
      }

      id = R.id.etDropoff;
      EditText etDropoff = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etDropoff == null) {
        break missingId;
      }

      id = R.id.etPickup;
      EditText etPickup = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPickup == null) {
        break missingId;
      }

      id = R.id.fabMyLocation;
      // Each cast assumes the layout declares that class or a subclass. A mismatch throws
      // ClassCastException here rather than breaking to the missing-view message.
      FloatingActionButton fabMyLocation = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabMyLocation == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.ivDropoffDot;
      ImageView ivDropoffDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDropoffDot == null) {
        break missingId;
      }

      id = R.id.ivPickupDot;
      ImageView ivPickupDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPickupDot == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.mapGroup;
      Group mapGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (mapGroup == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      PromoPagerTabLayout pagerIndicator = (PromoPagerTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.rvAddressList;
      RecyclerView rvAddressList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAddressList == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      ProgressBar searchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptySearch;
      TextView tvEmptySearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearch == null) {
        break missingId;
      }

      id = R.id.tvNoRecentLocations;
      TextView tvNoRecentLocations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNoRecentLocations == null) {
        break missingId;
      }

      id = R.id.tvShowMap;
      TextView tvShowMap = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvShowMap == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout ID uses underscores while the field is camel case, so a missing connector is
      // reported as view_dots_connector, not viewDotsConnector.
      id = R.id.view_dots_connector;
      View viewDotsConnector = ViewBindings.findChildViewById(rootView, id);
      if (viewDotsConnector == null) {
        break missingId;
      }

      id = R.id.vpPromos;
      ViewPager2 vpPromos = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpPromos == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout. That check comes only after all twenty-five children were found.
      return new ActivityAddressSearchBinding((ConstraintLayout) rootView, bgHeader,
          btnConfirmOnMap, center, dotsGroup, dropoffBarrier, etDropoff, etPickup, fabMyLocation,
          guidelineRight, ivDropoffDot, ivPickupDot, ivPin, mapGroup, mapView, pagerIndicator,
          rvAddressList, searchProgress, space, toolbar, tvEmptySearch, tvNoRecentLocations,
          tvShowMap, tvTitle, viewDotsConnector, vpPromos);
    }
    // Example: if etPickup is absent, id still equals R.id.etPickup when the block exits. The
    // message then ends with that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
