/*
 * Wraps the advanced-booking-details layout: a ride-info button, a map, a progress bar and an
 * included address bar that gets its own nested binding. bind resolves the children in order and
 * builds the nested AddressBarViewBinding from the included view before going on. A caller
 * therefore reaches the bar's views through addressView rather than through this class.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mapbox.maps.MapView;
import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAdvancedBookingDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, not a view; its root is the view found under R.id.address_view.
   */
  @NonNull
  public final AddressBarViewBinding addressView;

  @NonNull
  public final Button btnRideInfo;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public static ActivityAdvancedBookingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedBookingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_advanced_booking_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityAdvancedBookingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddressBarViewBinding addressView, @NonNull Button btnRideInfo,
      @NonNull MapView mapView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.btnRideInfo = btnRideInfo;
    this.mapView = mapView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ActivityAdvancedBookingDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.address_view;
      // Found as a plain View because only the nested binding needs its concrete type.
      View addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from binding the included bar surfaces
      // before btnRideInfo is even sought.
      AddressBarViewBinding binding_addressView = AddressBarViewBinding.bind(addressView);

      id = R.id.btnRideInfo;
      Button btnRideInfo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRideInfo == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAdvancedBookingDetailsBinding((ConstraintLayout) rootView,
          binding_addressView, btnRideInfo, mapView, progressBar);
    }
    // id is whichever of the four lookups failed; the nested bind leaves it at R.id.address_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
