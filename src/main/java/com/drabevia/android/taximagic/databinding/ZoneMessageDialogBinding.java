package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of zone_message_dialog, resolved together by bind.
 */
public final class ZoneMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView zoneMessageTitle;

  @NonNull
  public final TextView zoneMessageMessage;

  @NonNull
  public final Button okButton;

  private ZoneMessageDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView zoneMessageTitle, @NonNull TextView zoneMessageMessage, @NonNull Button okButton) {
    this.rootView = rootView;
    this.zoneMessageTitle = zoneMessageTitle;
    this.zoneMessageMessage = zoneMessageMessage;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zone_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneMessageDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.zone_message_title;
      TextView zoneMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (zoneMessageTitle == null) {
        break missingId;
      }

      id = R.id.zone_message_message;
      TextView zoneMessageMessage = ViewBindings.findChildViewById(rootView, id);
      if (zoneMessageMessage == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      return new ZoneMessageDialogBinding((LinearLayout) rootView, zoneMessageTitle, zoneMessageMessage, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

