/*
 * Inflates or wraps the beacon layout and resolves its children once, so callers read typed fields
 * instead of looking views up. inflate builds the view tree and hands it to bind, which looks up
 * each child in turn, throws naming the first absent one, and otherwise wraps the root with the
 * views it found.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the beacon layout: the cab number and the close icon. Both children must exist, or
 * bind throws.
 */
public final class ActivityBeaconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCabNumber;

  private ActivityBeaconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvCabNumber) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCabNumber = tvCabNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBeaconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the root take parent's layout params; it is
    // added by hand only on request, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_beacon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBeaconBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up ID, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvCabNumber;
      TextView tvCabNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCabNumber == null) {
        break missingId;
      }

      // rootView must be a LinearLayout here, or the cast throws ClassCastException.
      return new ActivityBeaconBinding((LinearLayout) rootView, ivClose, tvCabNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
