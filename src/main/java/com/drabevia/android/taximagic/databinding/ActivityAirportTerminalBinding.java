/*
 * Wraps the airport-terminal layout: an address bar, a map with a centre view and confirm button,
 * an image view, two text pickers, a nested container, a progress bar and four text views. inflate
 * builds the view tree and passes its root to bind. bind finds the thirteen children in a fixed
 * order, casts each to its declared class and stores them in final fields through the private
 * constructor. The first child that cannot be found ends binding with an exception naming its
 * resource ID.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mapbox.maps.MapView;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.TextPicker;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAirportTerminalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RelativeLayout child inside the ConstraintLayout root; bind only checks its class, not what
   * it contains.
   */
  @NonNull
  public final RelativeLayout addressBar;

  @NonNull
  public final Button btnConfirmOnMap;

  @NonNull
  public final View center;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MapView mapView;

  /**
   * Both pickers are the project's TextPicker; they are kept as separate fields and told apart
   * only by their IDs.
   */
  @NonNull
  public final TextPicker pickerLocation;

  @NonNull
  public final TextPicker pickerTerminals;

  /**
   * A second ConstraintLayout nested under the root, not the root itself; getRoot never returns
   * it.
   */
  @NonNull
  public final ConstraintLayout rlProTipsContainer;

  /**
   * A required ProgressBar like the other children; its visibility is left to callers.
   */
  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final TextView tvInstructions;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPickupAddress;

  @NonNull
  public static ActivityAirportTerminalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAirportTerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching, then add manually, so bind always receives the layout's own root.
    // A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_airport_terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Same object that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  /**
   * Private, so that only bind can create an instance, and only after all thirteen lookups
   * succeed.
   */
  private ActivityAirportTerminalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addressBar, @NonNull Button btnConfirmOnMap, @NonNull View center,
      @NonNull ImageView ivBack, @NonNull MapView mapView, @NonNull TextPicker pickerLocation,
      @NonNull TextPicker pickerTerminals, @NonNull ConstraintLayout rlProTipsContainer,
      @NonNull ProgressBar searchProgress, @NonNull TextView tvInstructions,
      @NonNull TextView tvLabel, @NonNull TextView tvName, @NonNull TextView tvPickupAddress) {
    this.rootView = rootView;
    this.addressBar = addressBar;
    this.btnConfirmOnMap = btnConfirmOnMap;
    this.center = center;
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.pickerLocation = pickerLocation;
    this.pickerTerminals = pickerTerminals;
    this.rlProTipsContainer = rlProTipsContainer;
    this.searchProgress = searchProgress;
    this.tvInstructions = tvInstructions;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvPickupAddress = tvPickupAddress;
  }

  @NonNull
  public static ActivityAirportTerminalBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves it naming the view just sought.
      id = R.id.addressBar;
      RelativeLayout addressBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addressBar == null) {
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

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pickerLocation;
      TextPicker pickerLocation = (TextPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerLocation == null) {
        break missingId;
      }

      id = R.id.pickerTerminals;
      TextPicker pickerTerminals = (TextPicker) ViewBindings.findChildViewById(rootView, id);
      if (pickerTerminals == null) {
        break missingId;
      }

      id = R.id.rlProTipsContainer;
      // Cast to ConstraintLayout. If the layout declares another class under this ID,
      // ClassCastException is thrown instead of the missing-view message.
      ConstraintLayout rlProTipsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlProTipsContainer == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      ProgressBar searchProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPickupAddress;
      TextView tvPickupAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickupAddress == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong class is reported only when all
      // children exist.
      return new ActivityAirportTerminalBinding((ConstraintLayout) rootView, addressBar,
          btnConfirmOnMap, center, ivBack, mapView, pickerLocation, pickerTerminals,
          rlProTipsContainer, searchProgress, tvInstructions, tvLabel, tvName, tvPickupAddress);
    }
    // Example: with pickerLocation present and pickerTerminals absent, the break happens with id
    // set to R.id.pickerTerminals, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
