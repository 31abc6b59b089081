/*
 * Binds an incoming chat message row: a ConstraintLayout root with a CircleImageView photo, a
 * LinearLayout content holder and two TextViews for text and timestamp. Callers get an instance
 * from inflate, which builds the row and delegates to bind, or by calling bind on a row they
 * already hold. bind looks up the four children in a fixed order, takes the root itself for the
 * root field, and builds an instance only if every lookup succeeds. The first ID that is not found
 * is reported by resource name.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemChatIncomingMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final de.hdodenhof.circleimageview.CircleImageView ivDriverPhoto;

  public final LinearLayout llContent;

  /**
   * Holds the same object as rootView; both it and getRoot() return the row's top view.
   */
  public final ConstraintLayout root;

  public final TextView text;

  public final TextView timestamp;

  /**
   * Only bind calls this constructor, passing rootView twice: once as the root and once as root.
   */
  private ItemChatIncomingMessageBinding(ConstraintLayout rootView,
      de.hdodenhof.circleimageview.CircleImageView ivDriverPhoto,
      LinearLayout llContent, ConstraintLayout root, TextView text,
      TextView timestamp) {
    this.rootView = rootView;
    this.ivDriverPhoto = ivDriverPhoto;
    this.llContent = llContent;
    this.root = root;
    this.text = text;
    this.timestamp = timestamp;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemChatIncomingMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChatIncomingMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Here root is a local variable, unrelated to the root field; false keeps the inflated row as
    // the value returned.
    View root = inflater.inflate(R.layout.item_chat_incoming_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChatIncomingMessageBinding bind(View rootView) {
    int id;
    // Each null lookup breaks out of this block with id holding the ID that was searched for,
    // which the code after the block turns into a message.
    missingId: {
      id = R.id.ivDriverPhoto;
      CircleImageView ivDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverPhoto == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Taken from the root view, so there is no null check; only a root of another class fails
      // here, with a ClassCastException.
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

      return new ItemChatIncomingMessageBinding((ConstraintLayout) rootView, ivDriverPhoto,
          llContent, root, text, timestamp);
    }
    // For example, if the photo view is absent, the first lookup fails, the remaining three are
    // skipped, and the message names the ivDriverPhoto resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
