/*
 * Binds the reset_password_activity layout: a RelativeLayout root with an EditText, a Button and a
 * TextView found by id, plus parentGroup, which is the root itself. Both inflate overloads end in
 * bind, which can also take a root inflated elsewhere. bind throws a NullPointerException naming
 * the first absent id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class ResetPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText emailEdit;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout parentGroup;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final TextView resetPasswordHelp;

  private ResetPasswordActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText emailEdit, @NonNull RelativeLayout parentGroup, @NonNull Button resetButton,
      @NonNull TextView resetPasswordHelp) {
    this.rootView = rootView;
    this.emailEdit = emailEdit;
    this.parentGroup = parentGroup;
    this.resetButton = resetButton;
    this.resetPasswordHelp = resetPasswordHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The inflate call itself never attaches, so the
   * root is added to parent only here, after inflation.
   */
  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reset_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emailEdit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      // The cast happens between lookups. A missing emailEdit is still reported first, but a root
      // that is not a RelativeLayout throws ClassCastException before resetButton or
      // resetPasswordHelp are checked.
      RelativeLayout parentGroup = (RelativeLayout) rootView;

      id = R.id.resetButton;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.resetPasswordHelp;
      TextView resetPasswordHelp = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordHelp == null) {
        break missingId;
      }

      return new ResetPasswordActivityBinding((RelativeLayout) rootView, emailEdit, parentGroup,
          resetButton, resetPasswordHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
