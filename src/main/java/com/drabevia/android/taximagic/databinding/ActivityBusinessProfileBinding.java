/*
 * Gives typed access to the business profile layout's views so screens skip repeated view lookups.
 * Both inflate paths create the view tree and pass it to bind, and bind is also the entry point
 * when the tree already exists. bind checks the children in a fixed order and either throws on the
 * first absent ID or builds the binding around the LinearLayout root.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the business profile layout: name and email fields, the read-only email, the verify
 * button and hint, the business payment row and the delete row. All eleven children must exist,
 * or bind throws.
 */
public final class ActivityBusinessProfileBinding implements ViewBinding {
  /**
   * The inflated or supplied root; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aetEmail;

  @NonNull
  public final EditText aetName;

  /**
   * tilEmail and tilName must be declared as GrayTextInputLayout in the layout, since a view of
   * another class under those IDs fails the cast in bind.
   */
  @NonNull
  public final GrayTextInputLayout tilEmail;

  @NonNull
  public final GrayTextInputLayout tilName;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBusinessPayment;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final TextView verifyEmailHint;

  /**
   * Private: instances come only from bind, which has already found every argument.
   */
  private ActivityBusinessProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText aetEmail, @NonNull EditText aetName, @NonNull GrayTextInputLayout tilEmail, @NonNull GrayTextInputLayout tilName, @NonNull TextView title, @NonNull Toolbar toolbar, @NonNull TextView tvBusinessPayment, @NonNull TextView tvDelete, @NonNull TextView tvEmail, @NonNull Button verifyButton, @NonNull TextView verifyEmailHint) {
    this.rootView = rootView;
    this.aetEmail = aetEmail;
    this.aetName = aetName;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBusinessPayment = tvBusinessPayment;
    this.tvDelete = tvDelete;
    this.tvEmail = tvEmail;
    this.verifyButton = verifyButton;
    this.verifyEmailHint = verifyEmailHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to build layout params; attaching waits for the addView below, because
    // with attach true inflate would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_business_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches under rootView but not rootView itself and returns its result cast
   * to the variable's type, so a view of another class under a checked ID throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityBusinessProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in this order, so with both tilName and toolbar absent the error names tilName,
      // the earlier one.
      id = R.id.aetEmail;
      EditText aetEmail = ViewBindings.findChildViewById(rootView, id);
      if (aetEmail == null) {
        break missingId;
      }

      id = R.id.aetName;
      EditText aetName = ViewBindings.findChildViewById(rootView, id);
      if (aetName == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      GrayTextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilName;
      GrayTextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBusinessPayment;
      TextView tvBusinessPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessPayment == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verifyEmailHint;
      TextView verifyEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmailHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds; a different root type
      // throws here.
      return new ActivityBusinessProfileBinding((LinearLayout) rootView, aetEmail, aetName, tilEmail, tilName, title, toolbar, tvBusinessPayment, tvDelete, tvEmail, verifyButton, verifyEmailHint);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
