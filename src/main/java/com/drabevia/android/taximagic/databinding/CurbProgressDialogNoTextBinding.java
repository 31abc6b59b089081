/*
 * Wraps the text-free progress dialog layout so callers get its root RelativeLayout and its one
 * ProgressBar as fields. Both inflate overloads build the view tree and pass it to bind, which
 * finds the bar by id and either returns a binding or throws naming the missing id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class CurbProgressDialogNoTextBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ProgressBar progressDialogNoTextProgress;

  public static CurbProgressDialogNoTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CurbProgressDialogNoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; inflate returns the layout's own root, which is
    // attached afterwards, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.curb_progress_dialog_no_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  private CurbProgressDialogNoTextBinding(RelativeLayout rootView,
      ProgressBar progressDialogNoTextProgress) {
    this.rootView = rootView;
    this.progressDialogNoTextProgress = progressDialogNoTextProgress;
  }

  public static CurbProgressDialogNoTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progress_dialog_no_text_progress;
      ProgressBar progressDialogNoTextProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogNoTextProgress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new CurbProgressDialogNoTextBinding((RelativeLayout) rootView,
          progressDialogNoTextProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
