/*
 * Gathers the views of the payment_method_list_item layout into one object with a field per view.
 * inflate builds the tree and passes it to bind, which looks up four images, a radio button, an
 * inner ConstraintLayout and a text view by id, throwing on the first one that is absent. getRoot
 * returns the outer FrameLayout, while the public root field holds the inner layout found by id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentMethodListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivCardIcon;

  @NonNull
  public final ImageView ivDefaultBusiness;

  @NonNull
  public final ImageView ivDefaultPersonal;

  @NonNull
  public final RadioButton rbSelection;

  /**
   * Unlike rootView, this is a descendant of the FrameLayout found through the id named root, so
   * the two are different views.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCardDescription;

  private PaymentMethodListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivArrowRight, @NonNull ImageView ivCardIcon,
      @NonNull ImageView ivDefaultBusiness, @NonNull ImageView ivDefaultPersonal,
      @NonNull RadioButton rbSelection, @NonNull ConstraintLayout root,
      @NonNull TextView tvCardDescription) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivCardIcon = ivCardIcon;
    this.ivDefaultBusiness = ivDefaultBusiness;
    this.ivDefaultPersonal = ivDefaultPersonal;
    this.rbSelection = rbSelection;
    this.root = root;
    this.tvCardDescription = tvCardDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentMethodListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. The addView below does it when asked and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.payment_method_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    missingId: {
      // Worked case: with only rbSelection missing, the four image lookups pass, id is left at
      // R.id.rbSelection, and root and tvCardDescription are never checked.
      id = R.id.ivArrowRight;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.ivCardIcon;
      ImageView ivCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCardIcon == null) {
        break missingId;
      }

      id = R.id.ivDefaultBusiness;
      ImageView ivDefaultBusiness = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultBusiness == null) {
        break missingId;
      }

      id = R.id.ivDefaultPersonal;
      ImageView ivDefaultPersonal = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultPersonal == null) {
        break missingId;
      }

      id = R.id.rbSelection;
      RadioButton rbSelection = ViewBindings.findChildViewById(rootView, id);
      if (rbSelection == null) {
        break missingId;
      }

      // The outer FrameLayout itself cannot satisfy this lookup, because only views beneath
      // rootView are searched, so the layout needs a descendant with this id.
      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tvCardDescription;
      TextView tvCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDescription == null) {
        break missingId;
      }

      // The only cast of rootView. A root that is not a FrameLayout fails here with
      // ClassCastException, after all the lookups have succeeded.
      return new PaymentMethodListItemBinding((FrameLayout) rootView, ivArrowRight, ivCardIcon,
          ivDefaultBusiness, ivDefaultPersonal, rbSelection, root, tvCardDescription);
    }
    // id still holds the failed lookup's id, which is turned into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
