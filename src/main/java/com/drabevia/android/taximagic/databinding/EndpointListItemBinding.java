/*
 * Binds an endpoint list row whose LinearLayout root holds a title TextView and a URL TextView.
 * inflate produces the row and bind finds both texts by id, returning a binding or throwing
 * NullPointerException naming the first id it could not find.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class EndpointListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView tvTitle;

  public final TextView tvUrl;

  public static EndpointListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; the row is attached by addView
   * only when attachToParent is true, and that path needs a non-null parent.
   */
  public static EndpointListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.endpoint_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private EndpointListItemBinding(LinearLayout rootView, TextView tvTitle, TextView tvUrl) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvUrl = tvUrl;
  }

  public static EndpointListItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after tvTitle is found, so a message naming tvUrl implies the title view
      // exists.
      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      return new EndpointListItemBinding((LinearLayout) rootView, tvTitle, tvUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
