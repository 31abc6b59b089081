/*
 * Binds one header row of the info list: a ConstraintLayout root holding an expansion icon and a
 * header text. inflate creates the row and passes it to bind, which looks up both children by id
 * and builds the binding, or throws an exception naming the first id not found.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("all")
public final class InfoHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ShapeableImageView expansionIcon;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final ConstraintLayout rootView;

  public InfoHeaderItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ShapeableImageView expansionIcon, @NonNull final MaterialTextView header) {
    this.rootView = rootView;
    this.expansionIcon = expansionIcon;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoHeaderItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToRoot false the inflated row, not the parent, is returned. When attachToParent
    // is true the row is added by hand, which fails on a null parent.
    final View root = inflater.inflate(R.layout.garsatia_layout_info_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoHeaderItemBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run in order, expansionIcon and then header; the first null breaks out and leaves id
    // on that view for the error message.
    missingId: {
      id = R.id.expansionIcon;
      ShapeableImageView expansionIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (expansionIcon == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialTextView header = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a wrong root type shows up as
      // ClassCastException only once the lookups succeed.
      return new InfoHeaderItemBinding((ConstraintLayout) rootView, expansionIcon, header);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
