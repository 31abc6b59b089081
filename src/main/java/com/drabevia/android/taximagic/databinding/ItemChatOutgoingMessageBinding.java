/*
 * Binds an outgoing chat message row, a ConstraintLayout holding a LinearLayout content holder and
 * two TextViews. It matches the incoming row except that there is no photo. inflate builds the row
 * and calls bind, and bind resolves the three child IDs in order. The root also serves as the root
 * field, and any missing ID ends binding with its resource name in a NullPointerException.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemChatOutgoingMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout llContent;

  /**
   * Same object as rootView, exposed because the layout's root carries this ID.
   */
  public final ConstraintLayout root;

  public final TextView text;

  public final TextView timestamp;

  private ItemChatOutgoingMessageBinding(ConstraintLayout rootView,
      LinearLayout llContent, ConstraintLayout root, TextView text,
      TextView timestamp) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.root = root;
    this.text = text;
    this.timestamp = timestamp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChatOutgoingMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChatOutgoingMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the row's own root comes back; attaching with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.item_chat_outgoing_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChatOutgoingMessageBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the error path while id still names the
    // view being sought.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // No lookup is done because this view is the root; it cannot cause the missing-ID error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      return new ItemChatOutgoingMessageBinding((ConstraintLayout) rootView, llContent, root, text,
          timestamp);
    }
    // If only timestamp is missing, llContent and text are found first, and the message names
    // timestamp's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
