/*
 * Binds the hack-mode layout, whose ConstraintLayout root holds a password field inside a
 * GrayTextInputLayout, a submit button, a switch with its label, a RecyclerView, a send-logs
 * button, a title and a toolbar, and exposes each as a public final field. Both inflate overloads
 * route into bind. bind searches the root's descendants for each id in turn and constructs the
 * binding only when all nine are present. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHackModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmitPassword;

  @NonNull
  public final SwitchCompat ctPushSwitch;

  @NonNull
  public final TextView ctPushSwitchText;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final RecyclerView rvEndpoints;

  @NonNull
  public final Button sendLogsButton;

  /**
   * GrayTextInputLayout is this app's own class. bind requires the view with this id to be an
   * instance of it or of a subclass.
   */
  @NonNull
  public final GrayTextInputLayout tilPassword;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, and only bind calls it, so a caller can never hold an instance with a null view
   * field.
   */
  private ActivityHackModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmitPassword, @NonNull SwitchCompat ctPushSwitch,
      @NonNull TextView ctPushSwitchText, @NonNull EditText etPassword,
      @NonNull RecyclerView rvEndpoints, @NonNull Button sendLogsButton,
      @NonNull GrayTextInputLayout tilPassword, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSubmitPassword = btnSubmitPassword;
    this.ctPushSwitch = ctPushSwitch;
    this.ctPushSwitchText = ctPushSwitchText;
    this.etPassword = etPassword;
    this.rvEndpoints = rvEndpoints;
    this.sendLogsButton = sendLogsButton;
    this.tilPassword = tilPassword;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHackModeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unused, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHackModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, with attach set to false, so the inflater
    // returns the root itself. addView attaches it below when asked, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_hack_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHackModeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block with its id set.
    int id;
    missingId: {
      // First of nine ordered lookups. If this button is missing, id stays at
      // R.id.btnSubmitPassword and no other child is looked up.
      id = R.id.btnSubmitPassword;
      Button btnSubmitPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPassword == null) {
        break missingId;
      }

      id = R.id.ctPushSwitch;
      SwitchCompat ctPushSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ctPushSwitch == null) {
        break missingId;
      }

      id = R.id.ctPushSwitchText;
      TextView ctPushSwitchText = ViewBindings.findChildViewById(rootView, id);
      if (ctPushSwitchText == null) {
        break missingId;
      }

      // etPassword and tilPassword are found independently, each anywhere under the root, so bind
      // does not check whether one is nested in the other.
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.rvEndpoints;
      RecyclerView rvEndpoints = ViewBindings.findChildViewById(rootView, id);
      if (rvEndpoints == null) {
        break missingId;
      }

      id = R.id.sendLogsButton;
      Button sendLogsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendLogsButton == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      // The result is cast to GrayTextInputLayout, so a plain layout with this id throws
      // ClassCastException here rather than breaking out.
      GrayTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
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

      // The root is cast only here, after every child is found, so a non-ConstraintLayout root
      // fails with ClassCastException at this point.
      return new ActivityHackModeBinding((ConstraintLayout) rootView, btnSubmitPassword,
          ctPushSwitch, ctPushSwitchText, etPassword, rvEndpoints, sendLogsButton, tilPassword,
          title, toolbar);
    }
    // getResourceName turns the saved id into package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
