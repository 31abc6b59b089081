/*
 * Holds typed references to the views of the article screen, whose root is a ConstraintLayout.
 * Both inflate overloads end in bind, and callers holding an already inflated root can call bind
 * directly. bind finds five required children by id and either builds the holder or throws, naming
 * the first missing view.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeskArticleBinding implements ViewBinding {

  private final ConstraintLayout rootView;

  public final Button btnFeedback;

  public final ProgressBar progressBar;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView tvBody;

  /**
   * Private, so bind is the only way to build an instance, and every field holds a view already
   * found in the layout.
   */
  private ActivityDeskArticleBinding(ConstraintLayout rootView, Button btnFeedback,
      ProgressBar progressBar, TextView title, Toolbar toolbar, TextView tvBody) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.tvBody = tvBody;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDeskArticleBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  public static ActivityDeskArticleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching and then adds the view, so the returned root is the inflated view
    // rather than the parent. Passing attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_desk_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeskArticleBinding bind(View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view. For
    // example, with the button present but progressBar absent, id ends as R.id.progressBar and the
    // later lookups never run.
    missingId: {
      id = R.id.btnFeedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      return new ActivityDeskArticleBinding((ConstraintLayout) rootView, btnFeedback, progressBar,
          title, toolbar, tvBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
