/*
 * Binds the default tip fragment layout: a RelativeLayout root holding a progress bar and a tip
 * value TextView. bind resolves the bar and the text by id, and exposes the root twice, as getRoot
 * and as rlDefaultTipContainer, so both refer to one RelativeLayout.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class FragmentDefaultTipBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar progressBar;

  public final RelativeLayout rlDefaultTipContainer;

  public final TextView tipValueView;

  public static FragmentDefaultTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDefaultTipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_default_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentDefaultTipBinding(RelativeLayout rootView, ProgressBar progressBar,
      RelativeLayout rlDefaultTipContainer, TextView tipValueView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rlDefaultTipContainer = rlDefaultTipContainer;
    this.tipValueView = tipValueView;
  }

  /**
   * The container cannot be found through findChildViewById, which searches below the root, so it
   * is taken from rootView directly and needs no null check of its own.
   */
  public static FragmentDefaultTipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The container is the root view itself.
      RelativeLayout rlDefaultTipContainer = (RelativeLayout) rootView;

      // By this point the root cast has already run, so a non-RelativeLayout root fails with
      // ClassCastException before any missing-id error for tipValueView.
      id = R.id.tipValueView;
      TextView tipValueView = ViewBindings.findChildViewById(rootView, id);
      if (tipValueView == null) {
        break missingId;
      }

      return new FragmentDefaultTipBinding((RelativeLayout) rootView, progressBar,
          rlDefaultTipContainer, tipValueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
