/*
 * Binds a toolbar view that is already inflated. There is no inflate method, so the view comes
 * from an enclosing layout, as ChallengeActivityBinding does for its customToolbar. bind finds the
 * cancel button, the inner container and the title by id, then uses the root both as rootView and
 * as the toolbar field.
 */
package app.challenge.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView headerTitle;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarBinding(@NonNull final Toolbar rootView, @NonNull final MaterialButton cancelButton,
      @NonNull final ConstraintLayout container, @NonNull final MaterialTextView headerTitle,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.headerTitle = headerTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // This container is a child found by id, unlike the bindings that use their root as the
      // container.
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      MaterialTextView headerTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a missing child is reported before a wrong root
      // type. A root that is not a Toolbar throws ClassCastException.
      final Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarBinding((Toolbar) rootView, cancelButton, container, headerTitle, toolbar);
    }
    // id holds whichever of cancelButton, container or headerTitle was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
