/*
 * Binds the HTML challenge fragment layout to typed handles for its SDKWebView, its progress
 * indicator and its root ConstraintLayout. inflate creates the tree from the layout resource and
 * passes the root to bind. bind casts the root, then looks up the web view and then the progress
 * indicator. It throws a NullPointerException carrying the resource name of the first view that is
 * absent.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garsatia.feature.utils.webView.SDKWebView;
import com.garsatia.threeds2service.R;

/**
 * Typed handles to garsatia_layout_fragment_html. container and rootView are the same
 * ConstraintLayout.
 */
public final class GarsatiaLayoutFragmentHtmlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SDKWebView htmlChallenge;

  @NonNull
  public final CircularProgressIndicator progress;

  public GarsatiaLayoutFragmentHtmlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull SDKWebView htmlChallenge,
      @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.container = container;
    this.htmlChallenge = htmlChallenge;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarsatiaLayoutFragmentHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarsatiaLayoutFragmentHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and done by addView afterwards, so bind always receives the layout
    // root. Setting attachToParent to true requires a non-null parent.
    View root = inflater.inflate(R.layout.garsatia_layout_fragment_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarsatiaLayoutFragmentHtmlBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports the last looked-up id.
    int id;
    missingId: {
      // The cast comes first, before any id is set, so a root of another type throws
      // ClassCastException at once and no lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.htmlChallenge;
      SDKWebView htmlChallenge = ViewBindings.findChildViewById(rootView, id);
      if (htmlChallenge == null) {
        break missingId;
      }

      // This step is reached only if htmlChallenge was found. With both views absent, the message
      // names htmlChallenge.
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new GarsatiaLayoutFragmentHtmlBinding((ConstraintLayout) rootView, container,
          htmlChallenge, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
