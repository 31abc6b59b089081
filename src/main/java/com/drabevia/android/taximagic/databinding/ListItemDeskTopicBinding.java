/*
 * Binds a list-item layout whose root is itself a TextView. The root and tvInfoTitle are therefore
 * the same object. Both inflate paths end in bind, which only null-checks and casts, with no child
 * lookups.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

public final class ListItemDeskTopicBinding implements ViewBinding {

  private final TextView rootView;

  public final TextView tvInfoTitle;

  private ListItemDeskTopicBinding(TextView rootView, TextView tvInfoTitle) {
    this.rootView = rootView;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ListItemDeskTopicBinding inflate(LayoutInflater inflater) {
    // Inflates detached; the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  public static ListItemDeskTopicBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_desk_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemDeskTopicBinding bind(View rootView) {
    // An explicit null check gives a clear message instead of a later cast failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as tvInfoTitle, so a root that is not a TextView throws
    // ClassCastException.
    TextView tvInfoTitle = (TextView) rootView;

    return new ListItemDeskTopicBinding((TextView) rootView, tvInfoTitle);
  }
}
