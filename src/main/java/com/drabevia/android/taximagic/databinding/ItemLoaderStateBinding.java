/*
 * Binds the loader-state item, a FrameLayout root that holds one ProgressBar. inflate builds the
 * item and calls bind, which looks up the ProgressBar by ID. An instance is returned only if the
 * lookup succeeds; otherwise the missing ID's resource name is thrown.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLoaderStateBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ProgressBar progressBar;

  private ItemLoaderStateBinding(FrameLayout rootView,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemLoaderStateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLoaderStateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout item as the returned view; attaching happens below only when
    // asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_loader_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLoaderStateBinding bind(View rootView) {
    int id;
    // With a single lookup, the only way to reach the error path is a missing progressBar, and id
    // still holds that ID.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; any other class throws ClassCastException even when
      // the ProgressBar was found.
      return new ItemLoaderStateBinding((FrameLayout) rootView, progressBar);
    }
    // getResourceName gives a readable name for the message; an ID unknown to these resources
    // makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
