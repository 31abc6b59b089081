/*
 * Binds the challenge screen layout: inflate builds the view tree from its layout resource, and
 * bind looks up each required child by id, wraps the nested toolbar in its own ToolbarBinding and
 * stores every view in final fields. The root itself doubles as the container field, so the root
 * must be a ConstraintLayout. Callers read the public fields after one inflate or bind call, and
 * nothing changes after construction.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garsatia.threeds2service.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class ChallengeActivityBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View challengeDimmingCover;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout cover;

  /**
   * Not a view but a child binding, whose root is the view found under the customToolbar id.
   */
  @NonNull
  public final ToolbarBinding customToolbar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final CoordinatorLayout topbar;

  /**
   * The inflated root, which is the same object as container.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public ChallengeActivityBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final View challengeDimmingCover,
      @NonNull final ConstraintLayout container, @NonNull final FrameLayout cover,
      @NonNull final ToolbarBinding customToolbar,
      @NonNull final FragmentContainerView fragmentContainer,
      @NonNull final CircularProgressIndicator progress, @NonNull final CoordinatorLayout topbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.challengeDimmingCover = challengeDimmingCover;
    this.container = container;
    this.cover = cover;
    this.customToolbar = customToolbar;
    this.fragmentContainer = fragmentContainer;
    this.progress = progress;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while the inflated
    // root, not the parent, is returned. Passing attachToParent true needs a non-null parent,
    // because addView is called on it.
    final View root = inflater.inflate(R.layout.garsatia_layout_activity_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeActivityBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this block with id still holding that view's id, which skips
    // the constructor. A view that is present but of the wrong type fails its cast with
    // ClassCastException instead.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.challengeDimmingCover;
      View challengeDimmingCover = ViewBindings.findChildViewById(rootView, id);
      if (challengeDimmingCover == null) {
        break missingId;
      }

      // No lookup here: the root is the container, so a root of another type throws
      // ClassCastException at this point.
      final ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cover;
      FrameLayout cover = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.customToolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind can throw its own missing-view error, which names one of the toolbar's
      // children rather than customToolbar.
      ToolbarBinding binding_customToolbar = ToolbarBinding.bind(customToolbar);

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.topbar;
      CoordinatorLayout topbar = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new ChallengeActivityBinding((ConstraintLayout) rootView, appBar,
          challengeDimmingCover, container, cover, binding_customToolbar, fragmentContainer,
          progress, topbar);
    }
    // Reached only by a break. getResourceName turns the int id into its resource name, so an
    // absent progress view gives a message ending in id/progress.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
