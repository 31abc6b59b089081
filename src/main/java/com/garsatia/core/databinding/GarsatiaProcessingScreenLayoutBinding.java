/*
 * Holds typed references to the views of the processing screen layout: a root ConstraintLayout, a
 * logo image, a circular progress indicator and the card that contains it. The inflate overloads
 * create the layout's views and pass the root to bind. bind looks up each child by resource id and
 * builds the binding only when all three are found. Callers use getRoot to place the screen, and
 * the fields to drive the logo and progress views.
 */
package com.garsatia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garsatia.threeds2service.R;

public final class GarsatiaProcessingScreenLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final CardView progressContainer;

  public GarsatiaProcessingScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logo, @NonNull CircularProgressIndicator progress,
      @NonNull CardView progressContainer) {
    this.rootView = rootView;
    this.logo = logo;
    this.progress = progress;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarsatiaProcessingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarsatiaProcessingScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the inflated root as the
    // returned view. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.garsatia_processing_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarsatiaProcessingScreenLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing view's
    // id. The lookup order (logo, progress, progressContainer) therefore decides which id is
    // reported when several views are absent.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      CardView progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new GarsatiaProcessingScreenLayoutBinding((ConstraintLayout) rootView, logo, progress,
          progressContainer);
    }
    // This is reached only through a break. Resolving the resource name makes the message name the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
