/*
 * Binds the dashed divider layout, whose root is a single ImageView with no child views to look
 * up, so the binding holds only that root.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.drabevia.android.taximagic.R;

public final class DashedDividerBinding implements ViewBinding {
  private final ImageView rootView;

  public static DashedDividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DashedDividerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashed_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  private DashedDividerBinding(ImageView rootView) {
    this.rootView = rootView;
  }

  public static DashedDividerBinding bind(View rootView) {
    // With no child ids to check, the only failure cases are a null root, rejected here, and a
    // non-ImageView root, which makes the cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DashedDividerBinding((ImageView) rootView);
  }
}
