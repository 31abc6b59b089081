/*
 * Binds the HTML challenge layout: a root that also serves as container, a web view under
 * htmlChallenge and a progress indicator. inflate builds the tree and hands the root to bind,
 * which resolves both children by id and throws an error naming the first one that is absent.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garsatia.feature.utils.webView.SDKWebView;
import com.garsatia.threeds2service.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class HtmlFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SDKWebView htmlChallenge;

  @NonNull
  public final CircularProgressIndicator progress;

  public HtmlFragmentBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout container, @NonNull final SDKWebView htmlChallenge,
      @NonNull final CircularProgressIndicator progress) {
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
  public static HtmlFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below so that the inflated view is
    // what gets returned, and attachToParent true then needs a non-null parent.
    final View root = inflater.inflate(R.layout.garsatia_layout_fragment_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlFragmentBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The root is taken as the container without a lookup and before any child check, so a root
      // that is not a ConstraintLayout throws ClassCastException first.
      final ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.htmlChallenge;
      SDKWebView htmlChallenge = (SDKWebView) ViewBindings.findChildViewById(rootView, id);
      if (htmlChallenge == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new HtmlFragmentBinding((ConstraintLayout) rootView, container, htmlChallenge,
          progress);
    }
    // Reached only via break, with id left at the lookup that failed; htmlChallenge is checked
    // before progress.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
