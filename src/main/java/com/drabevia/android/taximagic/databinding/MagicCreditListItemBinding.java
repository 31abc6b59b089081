/*
 * Gathers the views of the magic_credit_list_item layout into one object with a field per view.
 * inflate builds the tree and passes it to bind, which looks up the icon and three text views by
 * id and throws if any is absent, so an instance always has every field set. The ConstraintLayout
 * root serves both getRoot and the public rootContainer field.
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

public final class MagicCreditListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPromo;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvExpDate;

  private MagicCreditListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPromo,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView tvAmount,
      @NonNull TextView tvDescription, @NonNull TextView tvExpDate) {
    this.rootView = rootView;
    this.ivPromo = ivPromo;
    this.rootContainer = rootContainer;
    this.tvAmount = tvAmount;
    this.tvDescription = tvDescription;
    this.tvExpDate = tvExpDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicCreditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicCreditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The optional addView below attaches instead
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.magic_credit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicCreditListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    missingId: {
      // Checks run in this order, so if ivPromo and tvAmount were both missing, only ivPromo would
      // be named.
      id = R.id.ivPromo;
      ImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      // The root itself becomes rootContainer by a cast, since findChildViewById only searches
      // beneath rootView. A root of another type throws ClassCastException here.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvExpDate;
      TextView tvExpDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpDate == null) {
        break missingId;
      }

      return new MagicCreditListItemBinding((ConstraintLayout) rootView, ivPromo, rootContainer,
          tvAmount, tvDescription, tvExpDate);
    }
    // The numeric id is turned into its resource name, so the message shows, for example, a name
    // ending in id/tvExpDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
