/*
 * Binds one drawer list row: a LinearLayout root with an option label and a settings icon. inflate
 * builds the row and bind looks up the label and icon by id, throwing with the missing id's name
 * if either is absent.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class DrawerListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView optionItem;

  public final ImageView settingsIcon;

  /**
   * Builds a detached row without layout params from any container; the three-argument overload
   * supplies a parent for those params.
   */
  public static DrawerListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private DrawerListItemBinding(LinearLayout rootView, TextView optionItem,
      ImageView settingsIcon) {
    this.rootView = rootView;
    this.optionItem = optionItem;
    this.settingsIcon = settingsIcon;
  }

  public static DrawerListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The label is searched first, so when both views are missing the error names optionItem.
      id = R.id.optionItem;
      TextView optionItem = ViewBindings.findChildViewById(rootView, id);
      if (optionItem == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      // The root cast requires the row's layout root to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new DrawerListItemBinding((LinearLayout) rootView, optionItem, settingsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
