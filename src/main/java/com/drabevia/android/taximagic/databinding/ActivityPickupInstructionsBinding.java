/*
 * Binds the activity_pickup_instructions layout: a RelativeLayout top view with a close image, a
 * LinearLayout container, a nested RelativeLayout and an instructions text. inflate creates the
 * tree and passes it to bind, which looks up these four children in order and builds the binding
 * only if all are found. Otherwise it throws an exception naming the first missing ID.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class ActivityPickupInstructionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout rlProTipsContainer;

  @NonNull
  public final RelativeLayout rlSlidingView;

  @NonNull
  public final TextView tvInstructions;

  /**
   * Stores views that bind has already found and checked; it is private, so bind is the only way
   * in.
   */
  private ActivityPickupInstructionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout rlProTipsContainer,
      @NonNull RelativeLayout rlSlidingView, @NonNull TextView tvInstructions) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rlProTipsContainer = rlProTipsContainer;
    this.rlSlidingView = rlSlidingView;
    this.tvInstructions = tvInstructions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and attaching happens
    // below, where a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_pickup_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickupInstructionsBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its resource ID.
    int id;
    // id holds the ID being searched, so after a break it names the missing view. Example: if
    // rlSlidingView is missing, the message names it and tvInstructions is never looked up. A view
    // of the wrong class throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlProTipsContainer;
      LinearLayout rlProTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProTipsContainer == null) {
        break missingId;
      }

      id = R.id.rlSlidingView;
      RelativeLayout rlSlidingView = ViewBindings.findChildViewById(rootView, id);
      if (rlSlidingView == null) {
        break missingId;
      }

      id = R.id.tvInstructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      // Reached only with all four views found; the cast throws ClassCastException unless the top
      // view is a RelativeLayout.
      return new ActivityPickupInstructionsBinding((RelativeLayout) rootView, ivClose,
          rlProTipsContainer, rlSlidingView, tvInstructions);
    }
    // Runs only after a break, turning the last ID tried into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
