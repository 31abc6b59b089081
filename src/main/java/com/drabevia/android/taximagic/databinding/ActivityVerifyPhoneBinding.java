/*
 * Binds the activity_verify_phone layout to typed fields, including the custom CurbOtpView that
 * takes the code, two TextViews used as resend and support actions, the toolbar and three text
 * views. Callers either inflate through this type or bind an existing root. bind resolves the
 * seven children in a fixed order, and the first missing id ends the search with a
 * NullPointerException naming it. The private constructor means every instance holds all seven
 * views and its ConstraintLayout root.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.CurbOtpView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityVerifyPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnResend and btnSupport are typed as TextView, so the layout only needs TextView or a
   * subclass under those ids.
   */
  @NonNull
  public final TextView btnResend;

  @NonNull
  public final TextView btnSupport;

  @NonNull
  public final CurbOtpView etCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityVerifyPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnResend, @NonNull TextView btnSupport, @NonNull CurbOtpView etCode,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmail, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSupport = btnSupport;
    this.etCode = etCode;
    this.toolbar = toolbar;
    this.tvEmail = tvEmail;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams here; attachment happens through
    // addView below, and only when attachToParent is true, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.activity_verify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPhoneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup's return type comes from the variable it is assigned to, so a view of another
      // class under this id fails with ClassCastException at the assignment instead of being
      // treated as missing.
      id = R.id.btnResend;
      TextView btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btnSupport;
      TextView btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      // etCode must be a CurbOtpView in the layout; a plain EditText under this id fails the same
      // way.
      id = R.id.etCode;
      CurbOtpView etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found, so a missing child
      // is reported before a wrong root type.
      return new ActivityVerifyPhoneBinding((ConstraintLayout) rootView, btnResend, btnSupport,
          etCode, toolbar, tvEmail, tvSubtitle, tvTitle);
    }
    // For a break at tvEmail, the message names the full resource entry ending in ":id/tvEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
