/*
 * Gathers the views of the my_place_row layout into one object with a field per view. inflate
 * builds the tree and hands it to bind, which casts the root and then looks up one image, three
 * text views and the tvEdit image by id, throwing on the first one that is absent. Only a fully
 * bound instance is ever built, so each public field is non-null.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyPlaceRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind assigns it by casting the root view, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView myPlaceImage;

  @NonNull
  public final TextView tvAddressLine1;

  @NonNull
  public final TextView tvAddressLine2;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final ImageView tvEdit;

  private MyPlaceRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView myPlaceImage,
      @NonNull TextView tvAddressLine1, @NonNull TextView tvAddressLine2,
      @NonNull TextView tvDistance, @NonNull ImageView tvEdit) {
    this.rootView = rootView;
    this.container = container;
    this.myPlaceImage = myPlaceImage;
    this.tvAddressLine1 = tvAddressLine1;
    this.tvAddressLine2 = tvAddressLine2;
    this.tvDistance = tvDistance;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPlaceRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPlaceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_place_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPlaceRowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing children are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The resource id is my_place_image while the field is myPlaceImage, so an error for this
      // view reports a name ending in id/my_place_image.
      id = R.id.my_place_image;
      ImageView myPlaceImage = ViewBindings.findChildViewById(rootView, id);
      if (myPlaceImage == null) {
        break missingId;
      }

      id = R.id.tvAddressLine1;
      TextView tvAddressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLine1 == null) {
        break missingId;
      }

      id = R.id.tvAddressLine2;
      TextView tvAddressLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLine2 == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // The view with this id must be an ImageView. The generic lookup's result is cast on
      // assignment, so a view of another type throws ClassCastException.
      id = R.id.tvEdit;
      ImageView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new MyPlaceRowBinding((ConstraintLayout) rootView, container, myPlaceImage,
          tvAddressLine1, tvAddressLine2, tvDistance, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
