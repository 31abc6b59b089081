/*
 * Binds the sign-in layout, a ConstraintLayout containing email, password and phone-number inputs,
 * a CountryCodePicker, two barriers and several buttons and text links, to typed public fields.
 * inflate creates the layout and delegates to bind. bind resolves all thirteen child IDs one after
 * another, from aetEmail to tvSignUp. An instance is returned only if every lookup succeeds;
 * otherwise the resource name of the first missing ID is thrown in a NullPointerException. The
 * fields are final and are set once in the private constructor, so a binding always refers to the
 * same view objects.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hbb20.CountryCodePicker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityAutoCompleteTextView;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityEditText;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSignInBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Input fields are split by role: aetEmail and etPassword use custom accessibility-announcing
   * controls, and each of the three inputs has a matching GrayTextInputLayout field below.
   */
  public final AnnounceErrorForAccessibilityAutoCompleteTextView aetEmail;

  public final Barrier barrier;

  public final Barrier barrierResetPassword;

  public final TextView btnForgotPassword;

  public final Button btnSignIn;

  public final TextView btnSwitchMode;

  public final CountryCodePicker countryCodePicker;

  public final AnnounceErrorForAccessibilityEditText etPassword;

  public final EditText etPhoneNumber;

  public final GrayTextInputLayout tilEmail;

  public final GrayTextInputLayout tilPassword;

  public final GrayTextInputLayout tilPhoneNumber;

  public final TextView tvSignUp;

  /**
   * Takes the root plus the thirteen found children in the same order that bind looks them up.
   * Only bind calls it, so no argument is ever null.
   */
  private FragmentSignInBinding(ConstraintLayout rootView,
      AnnounceErrorForAccessibilityAutoCompleteTextView aetEmail,
      Barrier barrier, Barrier barrierResetPassword,
      TextView btnForgotPassword, Button btnSignIn,
      TextView btnSwitchMode, CountryCodePicker countryCodePicker,
      AnnounceErrorForAccessibilityEditText etPassword, EditText etPhoneNumber,
      GrayTextInputLayout tilEmail, GrayTextInputLayout tilPassword,
      GrayTextInputLayout tilPhoneNumber, TextView tvSignUp) {
    this.rootView = rootView;
    this.aetEmail = aetEmail;
    this.barrier = barrier;
    this.barrierResetPassword = barrierResetPassword;
    this.btnForgotPassword = btnForgotPassword;
    this.btnSignIn = btnSignIn;
    this.btnSwitchMode = btnSwitchMode;
    this.countryCodePicker = countryCodePicker;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvSignUp = tvSignUp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params declared on the XML root are not resolved against any container,
   * and nothing is attached.
   */
  public static FragmentSignInBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSignInBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; passing parent with true would
    // return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSignInBinding bind(View rootView) {
    int id;
    // Lookups run in a fixed order. For example, if only tilEmail is absent, the lookups for
    // aetEmail through etPhoneNumber succeed, id is left at R.id.tilEmail, the break skips the
    // remaining lookups, and the exception names tilEmail's resource.
    missingId: {
      id = R.id.aetEmail;
      // ViewBindings.findChildViewById searches below rootView and infers the target type from the
      // variable; a view whose ID matches but whose class differs causes a ClassCastException
      // here, not the missing-ID error.
      AnnounceErrorForAccessibilityAutoCompleteTextView aetEmail = ViewBindings.findChildViewById(rootView, id);
      if (aetEmail == null) {
        break missingId;
      }

      // The two Barrier fields are looked up like any other view, so a layout without either
      // barrier fails binding even though barriers draw nothing.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierResetPassword;
      Barrier barrierResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (barrierResetPassword == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSwitchMode;
      TextView btnSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchMode == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AnnounceErrorForAccessibilityEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      GrayTextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      GrayTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilPhoneNumber;
      GrayTextInputLayout tilPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; it is the last step that can
      // still fail.
      return new FragmentSignInBinding((ConstraintLayout) rootView, aetEmail, barrier,
          barrierResetPassword, btnForgotPassword, btnSignIn, btnSwitchMode, countryCodePicker,
          etPassword, etPhoneNumber, tilEmail, tilPassword, tilPhoneNumber, tvSignUp);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message, and
    // throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
