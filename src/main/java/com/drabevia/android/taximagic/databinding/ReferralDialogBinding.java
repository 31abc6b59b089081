/*
 * Binds the referral_dialog layout: a RelativeLayout root with three required TextViews and one
 * ImageView, each looked up by id in bind. Callers inflate through either inflate overload, which
 * both finish in bind, or pass an existing root to bind directly. The referralLayout field is not
 * looked up: bind casts the root itself into it, so referralLayout and getRoot() return the same
 * object.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class ReferralDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView ibeaconDialogTitle;

  @NonNull
  public final ImageView ibeaconMoneyImage;

  @NonNull
  public final TextView line1Text;

  @NonNull
  public final RelativeLayout referralLayout;

  private ReferralDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountTextView, @NonNull TextView ibeaconDialogTitle,
      @NonNull ImageView ibeaconMoneyImage, @NonNull TextView line1Text,
      @NonNull RelativeLayout referralLayout) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.ibeaconDialogTitle = ibeaconDialogTitle;
    this.ibeaconMoneyImage = ibeaconMoneyImage;
    this.line1Text = line1Text;
    this.referralLayout = referralLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater give the root the parent's layout parameters. Attaching
   * happens separately, so attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ReferralDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.referral_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so only one id is reported
    // even when several are absent.
    missingId: {
      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.ibeacon_dialog_title;
      TextView ibeaconDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconDialogTitle == null) {
        break missingId;
      }

      id = R.id.ibeacon_money_image;
      ImageView ibeaconMoneyImage = ViewBindings.findChildViewById(rootView, id);
      if (ibeaconMoneyImage == null) {
        break missingId;
      }

      id = R.id.line1_text;
      TextView line1Text = ViewBindings.findChildViewById(rootView, id);
      if (line1Text == null) {
        break missingId;
      }

      // The root is cast, not searched for, so referralLayout can never be the missing id. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout referralLayout = (RelativeLayout) rootView;

      return new ReferralDialogBinding((RelativeLayout) rootView, amountTextView,
          ibeaconDialogTitle, ibeaconMoneyImage, line1Text, referralLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
