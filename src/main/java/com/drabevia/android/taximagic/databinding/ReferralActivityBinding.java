/*
 * Gathers the views of the referral_activity layout into one object with a typed field per view,
 * reached through getRoot's RelativeLayout and twelve public fields. inflate builds the view tree
 * and passes it to bind, and bind can also take a tree built elsewhere. bind looks up every child
 * by id in a fixed order and constructs the binding only when all are found, so each public field
 * is non-null; otherwise it throws naming the first missing id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReferralActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnShare;

  /**
   * Found by id beneath the root, so it is a different RelativeLayout from rootView.
   */
  @NonNull
  public final RelativeLayout emptyStateLayout;

  @NonNull
  public final ImageView ivLinkCopy;

  @NonNull
  public final ImageView ivReferralQrCode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout referralLayout;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvReferralGuide;

  @NonNull
  public final TextView tvReferralSubtitle;

  @NonNull
  public final TextView tvReferralTitle;

  @NonNull
  public final TextView tvShareLinkTitle;

  @NonNull
  public final TextView tvShareReferralLink;

  private ReferralActivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShare,
      @NonNull RelativeLayout emptyStateLayout, @NonNull ImageView ivLinkCopy,
      @NonNull ImageView ivReferralQrCode, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout referralLayout, @NonNull TextView tvOr,
      @NonNull TextView tvReferralGuide, @NonNull TextView tvReferralSubtitle,
      @NonNull TextView tvReferralTitle, @NonNull TextView tvShareLinkTitle,
      @NonNull TextView tvShareReferralLink) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.emptyStateLayout = emptyStateLayout;
    this.ivLinkCopy = ivLinkCopy;
    this.ivReferralQrCode = ivReferralQrCode;
    this.progressBar = progressBar;
    this.referralLayout = referralLayout;
    this.tvOr = tvOr;
    this.tvReferralGuide = tvReferralGuide;
    this.tvReferralSubtitle = tvReferralSubtitle;
    this.tvReferralTitle = tvReferralTitle;
    this.tvShareLinkTitle = tvShareLinkTitle;
    this.tvShareReferralLink = tvShareReferralLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout params are not resolved against a container and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept away from the inflater. Attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.referral_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    // A break from this labelled block skips the constructor call and goes to the error code.
    // Otherwise the block always ends in return.
    missingId: {
      // Worked case: if both progressBar and tvOr were missing, the four lookups before
      // progressBar succeed, id stays at R.id.progressBar, and tvOr is never checked.
      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      RelativeLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.ivLinkCopy;
      ImageView ivLinkCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkCopy == null) {
        break missingId;
      }

      id = R.id.ivReferralQrCode;
      ImageView ivReferralQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivReferralQrCode == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.referralLayout;
      LinearLayout referralLayout = ViewBindings.findChildViewById(rootView, id);
      if (referralLayout == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvReferralGuide;
      TextView tvReferralGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralGuide == null) {
        break missingId;
      }

      id = R.id.tvReferralSubtitle;
      TextView tvReferralSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralSubtitle == null) {
        break missingId;
      }

      id = R.id.tvReferralTitle;
      TextView tvReferralTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralTitle == null) {
        break missingId;
      }

      id = R.id.tvShareLinkTitle;
      TextView tvShareLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkTitle == null) {
        break missingId;
      }

      id = R.id.tvShareReferralLink;
      TextView tvShareReferralLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareReferralLink == null) {
        break missingId;
      }

      // The root is cast only here, after all twelve lookups pass, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new ReferralActivityBinding((RelativeLayout) rootView, btnShare, emptyStateLayout,
          ivLinkCopy, ivReferralQrCode, progressBar, referralLayout, tvOr, tvReferralGuide,
          tvReferralSubtitle, tvReferralTitle, tvShareLinkTitle, tvShareReferralLink);
    }
    // getResourceName gives the id's package:type/entry name, for example one ending in
    // id/progressBar, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
