/*
 * Binds the two child views of a gradient progress layout that is inflated straight into a
 * caller-supplied parent. No separate root is created: the parent becomes the root. For that
 * reason inflate requires a parent and has no single-argument form. bind looks up the two children
 * by ID and reports the first missing one by resource name.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GradientHorizontalProgressBinding implements ViewBinding {
  private final View rootView;

  public final View one;

  public final View two;

  private GradientHorizontalProgressBinding(View rootView, View one,
      View two) {
    this.rootView = rootView;
    this.one = one;
    this.two = two;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GradientHorizontalProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is required because the inflated views are placed directly into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, so the views land
    // directly in it.
    inflater.inflate(R.layout.gradient_horizontal_progress, parent);
    // Binds against the parent, since that is where the two children now live; getRoot() therefore
    // returns the caller's container.
    return bind(parent);
  }

  public static GradientHorizontalProgressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.one;
      View one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.two;
      View two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so bind accepts any container that holds
      // both IDs.
      return new GradientHorizontalProgressBinding(rootView, one, two);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
