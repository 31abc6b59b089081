/*
 * Binds the address_bar_view layout to typed fields for the pickup and dropoff bars, their address
 * and ETA texts, the fare text and label, and two progress bars. Callers either inflate the layout
 * here or bind a root they already hold. bind checks twelve children by id in a fixed order. The
 * thirteenth field, llAddress, is the root itself and is never looked up. On the first missing
 * child, bind throws a NullPointerException naming that id; otherwise it builds the instance
 * through the private constructor.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set only in the constructor, pointing at a view inside the
   * inflated tree.
   */
  @NonNull
  public final RelativeLayout dropoffAddressBar;

  @NonNull
  public final TextView dropoffAddressTextView;

  @NonNull
  public final ProgressBar fareProgress;

  /**
   * llAddress is the same object as rootView and the value returned by getRoot, not a separate
   * child.
   */
  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final RelativeLayout pickupAddressBar;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvDropoff;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvEtaPickup;

  @NonNull
  public final TextView tvFare;

  @NonNull
  public final TextView tvFareLabel;

  @NonNull
  public final TextView tvPickupAddress;

  private AddressBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dropoffAddressBar, @NonNull TextView dropoffAddressTextView,
      @NonNull ProgressBar fareProgress, @NonNull LinearLayout llAddress,
      @NonNull RelativeLayout pickupAddressBar, @NonNull ProgressBar searchProgress,
      @NonNull TextView textView, @NonNull TextView tvDropoff, @NonNull TextView tvEta,
      @NonNull TextView tvEtaPickup, @NonNull TextView tvFare, @NonNull TextView tvFareLabel,
      @NonNull TextView tvPickupAddress) {
    this.rootView = rootView;
    this.dropoffAddressBar = dropoffAddressBar;
    this.dropoffAddressTextView = dropoffAddressTextView;
    this.fareProgress = fareProgress;
    this.llAddress = llAddress;
    this.pickupAddressBar = pickupAddressBar;
    this.searchProgress = searchProgress;
    this.textView = textView;
    this.tvDropoff = tvDropoff;
    this.tvEta = tvEta;
    this.tvEtaPickup = tvEtaPickup;
    this.tvFare = tvFare;
    this.tvFareLabel = tvFareLabel;
    this.tvPickupAddress = tvPickupAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are derived for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in the inflater call; attaching is done by addView when
    // attachToParent is true, and that path throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.address_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBarViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup so the failure message names the view just searched; with
      // dropoffAddressBar present but fareProgress missing, bind stops on the third check and
      // reports fareProgress.
      id = R.id.dropoffAddressBar;
      RelativeLayout dropoffAddressBar = ViewBindings.findChildViewById(rootView, id);
      if (dropoffAddressBar == null) {
        break missingId;
      }

      id = R.id.dropoffAddressTextView;
      TextView dropoffAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (dropoffAddressTextView == null) {
        break missingId;
      }

      id = R.id.fareProgress;
      ProgressBar fareProgress = ViewBindings.findChildViewById(rootView, id);
      if (fareProgress == null) {
        break missingId;
      }

      // The root becomes llAddress by a cast rather than a lookup, so it can never be reported
      // missing; the cast runs after the first three lookups, so a FrameLayout root holding all
      // children throws ClassCastException here, while one lacking fareProgress fails with the
      // missing-view error first.
      LinearLayout llAddress = (LinearLayout) rootView;

      // The layout id pickup_address_bar differs in spelling from the field pickupAddressBar;
      // renaming either side must keep this pairing.
      id = R.id.pickup_address_bar;
      RelativeLayout pickupAddressBar = ViewBindings.findChildViewById(rootView, id);
      if (pickupAddressBar == null) {
        break missingId;
      }

      id = R.id.searchProgress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvDropoff;
      TextView tvDropoff = ViewBindings.findChildViewById(rootView, id);
      if (tvDropoff == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvEtaPickup;
      TextView tvEtaPickup = ViewBindings.findChildViewById(rootView, id);
      if (tvEtaPickup == null) {
        break missingId;
      }

      id = R.id.tvFare;
      TextView tvFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFare == null) {
        break missingId;
      }

      id = R.id.tvFareLabel;
      TextView tvFareLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFareLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupAddress;
      TextView tvPickupAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupAddress == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and, already cast, as llAddress, so both fields hold
      // the same view.
      return new AddressBarViewBinding((LinearLayout) rootView, dropoffAddressBar,
          dropoffAddressTextView, fareProgress, llAddress, pickupAddressBar, searchProgress,
          textView, tvDropoff, tvEta, tvEtaPickup, tvFare, tvFareLabel, tvPickupAddress);
    }
    // The name from getResourceName is the fully qualified entry, for example one ending in
    // ":id/tvEta".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
