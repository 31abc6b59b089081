/*
 * Binds the chat_header_view layout, exposing its one required child, the safety-warning TextView,
 * beside the LinearLayout root. The inflate overloads create the tree and hand the root to bind.
 * bind throws a NullPointerException naming the id if tvSafetyWarning is absent. Otherwise it
 * returns an instance built through the private constructor.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and set only by the constructor, so it always refers to the view found in bind.
   */
  @NonNull
  public final TextView tvSafetyWarning;

  private ChatHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSafetyWarning) {
    this.rootView = rootView;
    this.tvSafetyWarning = tvSafetyWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes yield no LayoutParams and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false for the inflater, and addView attaches afterwards only if attachToParent
    // is true, requiring a non-null parent.
    View root = inflater.inflate(R.layout.chat_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatHeaderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With a single lookup, the only missing id bind can report is tvSafetyWarning.
      id = R.id.tvSafetyWarning;
      TextView tvSafetyWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyWarning == null) {
        break missingId;
      }

      // Casting after the lookup means a non-LinearLayout root that contains the warning view
      // throws ClassCastException, not the missing-view error.
      return new ChatHeaderViewBinding((LinearLayout) rootView, tvSafetyWarning);
    }
    // The exception message uses the full resource name, ending in ":id/tvSafetyWarning".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
