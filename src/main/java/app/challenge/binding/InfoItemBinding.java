/*
 * Binds a plain info row whose ConstraintLayout root holds one header text view; inflate builds
 * the row from its layout, and bind resolves the header by id.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class InfoItemBinding implements ViewBinding {
  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final ConstraintLayout rootView;

  public InfoItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialTextView header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The row is inflated detached so it takes the parent's layout params. It is added only when
    // attachToParent is true, which then requires a non-null parent.
    final View root = inflater.inflate(R.layout.garsatia_layout_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoItemBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.header;
      MaterialTextView header = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new InfoItemBinding((ConstraintLayout) rootView, header);
    }
    // Only a missing header can reach this point, so the message always names the header id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
