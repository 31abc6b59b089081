/*
 * Wraps the co-pay passengers layout in typed fields: a close icon, a tips container and five
 * TextViews. inflate builds the tree from activity_co_pay_passengers and hands it to bind. bind
 * resolves the seven children in a fixed order and returns a binding only when each one is found,
 * with the LinearLayout root as getRoot.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of activity_co_pay_passengers, resolved together by bind.
 */
public final class ActivityCoPayPassengersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlProTipsContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOneGuest;

  @NonNull
  public final TextView tvTwoGuests;

  @NonNull
  public final TextView tvPca;

  @NonNull
  public final TextView tvPcaAndGuest;

  @NonNull
  public final TextView tvJustMe;

  /**
   * Private; bind supplies every argument after its null checks, so no field is null.
   */
  private ActivityCoPayPassengersBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlProTipsContainer, @NonNull ImageView ivClose, @NonNull TextView tvOneGuest, @NonNull TextView tvTwoGuests, @NonNull TextView tvPca, @NonNull TextView tvPcaAndGuest, @NonNull TextView tvJustMe) {
    this.rootView = rootView;
    this.rlProTipsContainer = rlProTipsContainer;
    this.ivClose = ivClose;
    this.tvOneGuest = tvOneGuest;
    this.tvTwoGuests = tvTwoGuests;
    this.tvPca = tvPca;
    this.tvPcaAndGuest = tvPcaAndGuest;
    this.tvJustMe = tvJustMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoPayPassengersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so layout params declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoPayPassengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the new root, not parent, is returned and bound; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_co_pay_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoPayPassengersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of checks decides the message: with tvPca and tvJustMe both absent, it names
      // tvPca.
      id = R.id.rlProTipsContainer;
      // The found view is cast to the declared type, so a different class under this ID throws
      // ClassCastException.
      RelativeLayout rlProTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProTipsContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvOneGuest;
      TextView tvOneGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvOneGuest == null) {
        break missingId;
      }

      id = R.id.tvTwoGuests;
      TextView tvTwoGuests = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoGuests == null) {
        break missingId;
      }

      id = R.id.tvPca;
      TextView tvPca = ViewBindings.findChildViewById(rootView, id);
      if (tvPca == null) {
        break missingId;
      }

      id = R.id.tvPcaAndGuest;
      TextView tvPcaAndGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvPcaAndGuest == null) {
        break missingId;
      }

      id = R.id.tvJustMe;
      TextView tvJustMe = ViewBindings.findChildViewById(rootView, id);
      if (tvJustMe == null) {
        break missingId;
      }

      // Casting rootView needs a LinearLayout root; any other type throws here after all seven
      // lookups.
      return new ActivityCoPayPassengersBinding((LinearLayout) rootView, rlProTipsContainer, ivClose, tvOneGuest, tvTwoGuests, tvPca, tvPcaAndGuest, tvJustMe);
    }
    // getResourceName turns id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

