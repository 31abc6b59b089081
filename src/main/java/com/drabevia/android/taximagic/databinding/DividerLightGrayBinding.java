/*
 * Binds a merge layout for a light gray divider, which has no root of its own and so is inflated
 * directly into a caller-supplied parent.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.drabevia.android.taximagic.R;

public final class DividerLightGrayBinding implements ViewBinding {
  private final View rootView;

  private DividerLightGrayBinding(View rootView) {
    this.rootView = rootView;
  }

  public static DividerLightGrayBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerLightGrayBinding(rootView);
  }

  // Merge layout: inflated straight into the parent, which becomes the root.
  public static DividerLightGrayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A merge layout cannot be inflated without a container, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.divider_light_gray, parent);
    // getRoot then returns the parent, which may also hold views unrelated to the divider.
    return bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
