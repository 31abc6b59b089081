/*
 * Binds a quick-reply layout whose root is itself the single TextView, so there is no ID lookup.
 * inflate creates it and calls bind, which just casts the root and exposes it both as the root and
 * as tvText.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

public final class ItemChatQuickReplyBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvText;

  private ItemChatQuickReplyBinding(TextView rootView, TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemChatQuickReplyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChatQuickReplyBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChatQuickReplyBinding bind(View rootView) {
    // Checked here because, with no ID lookups, nothing else would reject a null root before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvText and the root are the same object; a root that is not a TextView throws
    // ClassCastException here.
    TextView tvText = (TextView) rootView;

    return new ItemChatQuickReplyBinding((TextView) rootView, tvText);
  }
}
