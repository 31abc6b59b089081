/*
 * Gives the sign-in screen typed access to its email, password and phone inputs, country code
 * picker, sign-in and mode-switch controls, ConstraintLayout helpers and toolbar, all taken from
 * one view tree. inflate builds that tree from R.layout.activity_sign_in and hands it to bind, and
 * bind also accepts a tree built elsewhere. The binding is constructed only after all nineteen
 * looked-up views resolve, with the root standing in for the container field. Every public field
 * is final and set once in the constructor.
 */
package com.drabevia.android.taximagic.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.hbb20.CountryCodePicker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityAutoCompleteTextView;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityEditText;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;

/**
 * View binding for the {@code activity_sign_in} layout.
 */
public final class ActivitySignInBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind and returned by getRoot; registerAccountSignUpContainer
   * points at the same object.
   */
  private final ConstraintLayout rootView;

  public final AnnounceErrorForAccessibilityAutoCompleteTextView aetEmail;

  /**
   * Barrier and Guideline are ConstraintLayout helpers with no visible content. They are still
   * required, so removing one from the layout makes bind throw.
   */
  public final Barrier barrier;

  public final Barrier barrierResetPassword;

  /**
   * Typed as TextView, so the view with this ID may be any TextView subclass, Button included; a
   * view that is not a TextView makes bind throw ClassCastException.
   */
  public final TextView btnForgotPassword;

  public final Button btnHackModeLeft;

  public final Button btnHackModeRight;

  public final Button btnSignIn;

  public final TextView btnSwitchMode;

  public final CountryCodePicker countryCodePicker;

  public final AnnounceErrorForAccessibilityEditText etPassword;

  public final EditText etPhoneNumber;

  public final Guideline guidelineLeft;

  public final Guideline guidelineRight;

  public final ImageView ivLogo;

  /**
   * An alias of the root, not a separate child view, so bind never looks it up and it is never
   * null.
   */
  public final ConstraintLayout registerAccountSignUpContainer;

  public final GrayTextInputLayout tilEmail;

  public final GrayTextInputLayout tilPassword;

  public final GrayTextInputLayout tilPhoneNumber;

  public final Toolbar toolbar;

  public final TextView tvSignUp;

  /**
   * Private, so instances come only from bind, which reaches this call only once every looked-up
   * view is non-null.
   */
  private ActivitySignInBinding(ConstraintLayout rootView,
      AnnounceErrorForAccessibilityAutoCompleteTextView aetEmail,
      Barrier barrier, Barrier barrierResetPassword,
      TextView btnForgotPassword, Button btnHackModeLeft,
      Button btnHackModeRight, Button btnSignIn, TextView btnSwitchMode,
      CountryCodePicker countryCodePicker,
      AnnounceErrorForAccessibilityEditText etPassword, EditText etPhoneNumber,
      Guideline guidelineLeft, Guideline guidelineRight,
      ImageView ivLogo, ConstraintLayout registerAccountSignUpContainer,
      GrayTextInputLayout tilEmail, GrayTextInputLayout tilPassword,
      GrayTextInputLayout tilPhoneNumber, Toolbar toolbar,
      TextView tvSignUp) {
    this.rootView = rootView;
    this.aetEmail = aetEmail;
    this.barrier = barrier;
    this.barrierResetPassword = barrierResetPassword;
    this.btnForgotPassword = btnForgotPassword;
    this.btnHackModeLeft = btnHackModeLeft;
    this.btnHackModeRight = btnHackModeRight;
    this.btnSignIn = btnSignIn;
    this.btnSwitchMode = btnSwitchMode;
    this.countryCodePicker = countryCodePicker;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivLogo = ivLogo;
    this.registerAccountSignUpContainer = registerAccountSignUpContainer;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tilPhoneNumber = tilPhoneNumber;
    this.toolbar = toolbar;
    this.tvSignUp = tvSignUp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes from the XML are not resolved against
   * any container.
   */
  public static ActivitySignInBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater and attaches afterwards, so the root is added at most once.
   * Parent must be non-null when attachToParent is true, or addView throws.
   */
  public static ActivitySignInBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the constructor's parameter order. If both etPassword and toolbar are absent,
   * only etPassword is reported, because the block is left at the first null.
   */
  public static ActivitySignInBinding bind(View rootView) {
    // Looks up each child view in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.aetEmail;
      // The cast assumes the view under this ID is of this control class; any other class throws
      // ClassCastException before the null check runs.
      AnnounceErrorForAccessibilityAutoCompleteTextView aetEmail = (AnnounceErrorForAccessibilityAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (aetEmail == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrierResetPassword;
      Barrier barrierResetPassword = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierResetPassword == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      TextView btnForgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnHackModeLeft;
      Button btnHackModeLeft = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnHackModeLeft == null) {
        break missingId;
      }

      id = R.id.btnHackModeRight;
      Button btnHackModeRight = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnHackModeRight == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      Button btnSignIn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnSwitchMode;
      TextView btnSwitchMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchMode == null) {
        break missingId;
      }

      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = (CountryCodePicker) ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AnnounceErrorForAccessibilityEditText etPassword = (AnnounceErrorForAccessibilityEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root is cast here instead of being found by ID, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      ConstraintLayout registerAccountSignUpContainer = (ConstraintLayout) rootView;

      id = R.id.tilEmail;
      GrayTextInputLayout tilEmail = (GrayTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      GrayTextInputLayout tilPassword = (GrayTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilPhoneNumber;
      GrayTextInputLayout tilPhoneNumber = (GrayTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. rootView is cast again for the root
      // field, so getRoot and registerAccountSignUpContainer return the same reference.
      return new ActivitySignInBinding((ConstraintLayout) rootView, aetEmail, barrier,
          barrierResetPassword, btnForgotPassword, btnHackModeLeft, btnHackModeRight, btnSignIn,
          btnSwitchMode, countryCodePicker, etPassword, etPhoneNumber, guidelineLeft, guidelineRight,
          ivLogo, registerAccountSignUpContainer, tilEmail, tilPassword, tilPhoneNumber, toolbar,
          tvSignUp);
    }
    // Runs only after a break, when id names the view that was not found. For example, with
    // tilPhoneNumber absent, the name is resolved from R.id.tilPhoneNumber.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers are not forced to handle it, and it also propagates
    // out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
