/*
 * Gathers the views of the item_service_type layout into one object with a typed field per view,
 * so callers reach them without repeated lookups. Either inflate builds the view tree and hands it
 * to bind, or a caller passes an existing tree to bind directly. bind looks up each required child
 * by resource id and calls the private constructor only after all of them are found, so every
 * public field is non-null once an instance exists; if any child is absent it throws instead.
 * getRoot returns the top ConstraintLayout.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.GradientHorizontalProgress;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemServiceTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GradientHorizontalProgress etaProgress;

  @NonNull
  public final GradientHorizontalProgress fareProgress;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPassengersNumber;

  @NonNull
  public final ImageView ivPromo;

  @NonNull
  public final Barrier priceBarrier;

  /**
   * Holds the same object as rootView, because bind casts the passed view itself for this field
   * rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEta;

  @NonNull
  public final TextView tvFinalFare;

  @NonNull
  public final TextView tvFullFare;

  @NonNull
  public final TextView tvMetered;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPassengersNumber;

  @NonNull
  public final TextView tvUnavailable;

  private ItemServiceTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull GradientHorizontalProgress etaProgress,
      @NonNull GradientHorizontalProgress fareProgress, @NonNull ImageView ivIcon,
      @NonNull ImageView ivPassengersNumber, @NonNull ImageView ivPromo,
      @NonNull Barrier priceBarrier, @NonNull ConstraintLayout root,
      @NonNull TextView tvDescription, @NonNull TextView tvEta, @NonNull TextView tvFinalFare,
      @NonNull TextView tvFullFare, @NonNull TextView tvMetered, @NonNull TextView tvName,
      @NonNull TextView tvPassengersNumber, @NonNull TextView tvUnavailable) {
    this.rootView = rootView;
    this.etaProgress = etaProgress;
    this.fareProgress = fareProgress;
    this.ivIcon = ivIcon;
    this.ivPassengersNumber = ivPassengersNumber;
    this.ivPromo = ivPromo;
    this.priceBarrier = priceBarrier;
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvEta = tvEta;
    this.tvFinalFare = tvFinalFare;
    this.tvFullFare = tvFullFare;
    this.tvMetered = tvMetered;
    this.tvName = tvName;
    this.tvPassengersNumber = tvPassengersNumber;
    this.tvUnavailable = tvUnavailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the layout's root params are not resolved against any
   * container and the view is left unattached.
   */
  @NonNull
  public static ItemServiceTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. parent only supplies layout params here, and the
    // addView below does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_service_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor and landing
    // on the error code after it. The label and the later local share the name missingId, which
    // Java allows because labels have their own namespace.
    missingId: {
      // Worked case: if tvEta alone were missing, the six lookups before it succeed, id is left at
      // R.id.tvEta, and the lookups after it are never run.
      id = R.id.etaProgress;
      GradientHorizontalProgress etaProgress = ViewBindings.findChildViewById(rootView, id);
      if (etaProgress == null) {
        break missingId;
      }

      id = R.id.fareProgress;
      GradientHorizontalProgress fareProgress = ViewBindings.findChildViewById(rootView, id);
      if (fareProgress == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPassengersNumber;
      ImageView ivPassengersNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivPassengersNumber == null) {
        break missingId;
      }

      id = R.id.ivPromo;
      ImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      id = R.id.priceBarrier;
      Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      // Not looked up by id: findChildViewById searches only below rootView, so the root itself is
      // cast instead. A root of another type fails here with ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEta;
      TextView tvEta = ViewBindings.findChildViewById(rootView, id);
      if (tvEta == null) {
        break missingId;
      }

      id = R.id.tvFinalFare;
      TextView tvFinalFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalFare == null) {
        break missingId;
      }

      id = R.id.tvFullFare;
      TextView tvFullFare = ViewBindings.findChildViewById(rootView, id);
      if (tvFullFare == null) {
        break missingId;
      }

      id = R.id.tvMetered;
      TextView tvMetered = ViewBindings.findChildViewById(rootView, id);
      if (tvMetered == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPassengersNumber;
      TextView tvPassengersNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPassengersNumber == null) {
        break missingId;
      }

      id = R.id.tvUnavailable;
      TextView tvUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnavailable == null) {
        break missingId;
      }

      // rootView goes in twice, once as the private rootView behind getRoot and once as the public
      // root field.
      return new ItemServiceTypeBinding((ConstraintLayout) rootView, etaProgress, fareProgress,
          ivIcon, ivPassengersNumber, ivPromo, priceBarrier, root, tvDescription, tvEta,
          tvFinalFare, tvFullFare, tvMetered, tvName, tvPassengersNumber, tvUnavailable);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, such as one
    // ending in id/tvEta, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
