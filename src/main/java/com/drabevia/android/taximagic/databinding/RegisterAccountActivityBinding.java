/*
 * Binds the register_account_activity layout: a ConstraintLayout root holding fifteen required
 * child views. These are a create-account button, a CountryCodePicker, five input fields, five
 * GrayTextInputLayouts, a Guideline and two TextViews. Callers get an instance from either inflate
 * overload, or by passing an already inflated root to bind, and then read the public fields
 * directly. bind resolves the fifteen ids one at a time in declaration order and stops at the
 * first that is absent, throwing a NullPointerException that names it. Once built, every field is
 * final and refers to a view found under getRoot().
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityAutoCompleteTextView;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityEditText;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;

public final class RegisterAccountActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot. It is the only view that is cast rather
   * than looked up, so a root of another type fails with ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCreateAccount;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  /**
   * Declared as AnnounceErrorForAccessibilityAutoCompleteTextView, unlike the other inputs. The
   * view with id etEmail must be of that class, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final AnnounceErrorForAccessibilityAutoCompleteTextView etEmail;

  @NonNull
  public final AnnounceErrorForAccessibilityEditText etFirstName;

  @NonNull
  public final AnnounceErrorForAccessibilityEditText etLastName;

  @NonNull
  public final AnnounceErrorForAccessibilityEditText etPassword;

  /**
   * A plain EditText, unlike the other four inputs, so only EditText members can be relied on here
   * without a cast.
   */
  @NonNull
  public final EditText etPhoneNumber;

  /**
   * A Guideline has no visible content, but bind still requires it, so removing it from the layout
   * makes binding fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final GrayTextInputLayout tilEmail;

  @NonNull
  public final GrayTextInputLayout tilFirstName;

  @NonNull
  public final GrayTextInputLayout tilLastName;

  @NonNull
  public final GrayTextInputLayout tilPassword;

  @NonNull
  public final GrayTextInputLayout tilPhoneNumber;

  @NonNull
  public final TextView tvSignin;

  @NonNull
  public final TextView tvTosPrivacyPolicyText;

  private RegisterAccountActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCreateAccount, @NonNull CountryCodePicker countryCodePicker,
      @NonNull AnnounceErrorForAccessibilityAutoCompleteTextView etEmail,
      @NonNull AnnounceErrorForAccessibilityEditText etFirstName,
      @NonNull AnnounceErrorForAccessibilityEditText etLastName,
      @NonNull AnnounceErrorForAccessibilityEditText etPassword, @NonNull EditText etPhoneNumber,
      @NonNull Guideline guideline, @NonNull GrayTextInputLayout tilEmail,
      @NonNull GrayTextInputLayout tilFirstName, @NonNull GrayTextInputLayout tilLastName,
      @NonNull GrayTextInputLayout tilPassword, @NonNull GrayTextInputLayout tilPhoneNumber,
      @NonNull TextView tvSignin, @NonNull TextView tvTosPrivacyPolicyText) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.countryCodePicker = countryCodePicker;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.guideline = guideline;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilPassword = tilPassword;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvSignin = tvSignin;
    this.tvTosPrivacyPolicyText = tvTosPrivacyPolicyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters. If attachToParent
   * is true the root is added afterwards, which needs a non-null parent.
   */
  @NonNull
  public static RegisterAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.register_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterAccountActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call straight to the
    // throw below, with id still set to the view that was not found.
    missingId: {
      id = R.id.btnCreateAccount;
      Button btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AnnounceErrorForAccessibilityAutoCompleteTextView etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AnnounceErrorForAccessibilityEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      AnnounceErrorForAccessibilityEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      GrayTextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      GrayTextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      GrayTextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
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

      id = R.id.tvSignin;
      TextView tvSignin = ViewBindings.findChildViewById(rootView, id);
      if (tvSignin == null) {
        break missingId;
      }

      id = R.id.tvTosPrivacyPolicyText;
      TextView tvTosPrivacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (tvTosPrivacyPolicyText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The root cast happens last, so a missing
      // child is reported before a wrong root type.
      return new RegisterAccountActivityBinding((ConstraintLayout) rootView, btnCreateAccount,
          countryCodePicker, etEmail, etFirstName, etLastName, etPassword, etPhoneNumber, guideline,
          tilEmail, tilFirstName, tilLastName, tilPassword, tilPhoneNumber, tvSignin,
          tvTosPrivacyPolicyText);
    }
    // For example, if the layout lacks tvSignin but has every view checked before it, id equals
    // R.id.tvSignin here. The message then ends with that resource's full name, including package
    // and type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
