/*
 * Binds the choose_fleet_row layout to typed fields for the name text and the fleet icon text
 * inside a LinearLayout root. Rows are built by inflating here or by binding an existing root
 * view. bind looks up name, then tv_fleet_icon, and throws a NullPointerException naming the first
 * one missing. The private constructor means every instance holds both views.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChooseFleetRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both public fields are final and point at views inside this row's tree.
   */
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tvFleetIcon;

  private ChooseFleetRowBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull TextView tvFleetIcon) {
    this.rootView = rootView;
    this.name = name;
    this.tvFleetIcon = tvFleetIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseFleetRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseFleetRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams; addView attaches it afterwards
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_fleet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseFleetRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // name is checked first, so a row missing both views reports name.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The layout id tv_fleet_icon is bound to the field tvFleetIcon; renaming either side must
      // keep them paired.
      id = R.id.tv_fleet_icon;
      TextView tvFleetIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvFleetIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // throws ClassCastException here.
      return new ChooseFleetRowBinding((LinearLayout) rootView, name, tvFleetIcon);
    }
    // The message uses the full resource name of the id that stopped the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
