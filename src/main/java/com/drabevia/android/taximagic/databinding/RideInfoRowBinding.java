/*
 * Binds the ride_info_row layout, a RelativeLayout root holding a FrameLayout, an ImageView and
 * five TextViews. Instances come from either inflate overload or from bind on an existing root.
 * bind resolves all seven ids in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. All fields are final and set once in the private constructor, so a binding
 * never changes which views it points to.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class RideInfoRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flIcon;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvEditPickupTime;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvValue;

  private RideInfoRowBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flIcon,
      @NonNull ImageView ivIcon, @NonNull TextView tvEditPickupTime, @NonNull TextView tvHint,
      @NonNull TextView tvIcon, @NonNull TextView tvInfoTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.flIcon = flIcon;
    this.ivIcon = ivIcon;
    this.tvEditPickupTime = tvEditPickupTime;
    this.tvHint = tvHint;
    this.tvIcon = tvIcon;
    this.tvInfoTitle = tvInfoTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RideInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout parameters during inflation. A true attachToParent then adds the
   * root, so that case requires a non-null parent.
   */
  @NonNull
  public static RideInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ride_info_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout whose descendants include all seven ids with matching
   * view types. A wrong type at any id throws ClassCastException on assignment instead of the
   * NullPointerException below.
   */
  @NonNull
  public static RideInfoRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_edit_pickup_time;
      TextView tvEditPickupTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPickupTime == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups, so missing children are reported ahead of
      // a wrong root type.
      return new RideInfoRowBinding((RelativeLayout) rootView, flIcon, ivIcon, tvEditPickupTime,
          tvHint, tvIcon, tvInfoTitle, tvValue);
    }
    // If fl_icon through tv_icon exist but tvInfoTitle does not, the sixth lookup breaks out with
    // id set to R.id.tvInfoTitle. The message names tvInfoTitle, and tv_value is never searched
    // for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
