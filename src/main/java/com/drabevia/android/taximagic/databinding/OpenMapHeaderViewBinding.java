/*
 * Binds a header layout whose root RelativeLayout is the only view exposed, available both as the
 * root and as container. Inflation goes through bind, which performs no child lookups, only a null
 * check and a cast.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

public final class OpenMapHeaderViewBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final RelativeLayout container;

  private OpenMapHeaderViewBinding(RelativeLayout rootView, RelativeLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OpenMapHeaderViewBinding inflate(LayoutInflater inflater) {
    // Uses a null parent, so the inflated root is returned without being attached.
    return inflate(inflater, null, false);
  }

  public static OpenMapHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.open_map_header_view, parent, false);
    // Adding after inflation keeps the returned root as the inflated view. Setting attachToParent
    // with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OpenMapHeaderViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root itself cast, not a separate child, so a different root type throws
    // ClassCastException.
    RelativeLayout container = (RelativeLayout) rootView;

    return new OpenMapHeaderViewBinding((RelativeLayout) rootView, container);
  }
}
