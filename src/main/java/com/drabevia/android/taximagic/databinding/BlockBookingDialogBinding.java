/*
 * Binds the block_booking_dialog layout to typed fields for its WebView and its button. The
 * inflate overloads build the tree and pass its root to bind. bind finds both children by id, in
 * that order, and throws on the first one missing. The resulting instance exposes the
 * ConstraintLayout root through getRoot.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlockBookingDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the private constructor, so any instance holds a button found by bind.
   */
  @NonNull
  public final Button blockBookingButton;

  @NonNull
  public final WebView webView;

  private BlockBookingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button blockBookingButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.blockBookingButton = blockBookingButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockBookingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no LayoutParams from its layout_ attributes and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockBookingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.block_booking_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockBookingDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The layout id block_booking_button is bound to the field blockBookingButton; it is checked
      // before webView, so a layout missing both reports the button.
      id = R.id.block_booking_button;
      Button blockBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (blockBookingButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both children
      // were found.
      return new BlockBookingDialogBinding((ConstraintLayout) rootView, blockBookingButton, webView);
    }
    // The message carries the full resource name of the id left at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
