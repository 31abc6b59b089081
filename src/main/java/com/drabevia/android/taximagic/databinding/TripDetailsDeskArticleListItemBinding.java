/*
 * Binds a single-TextView list-item layout in which the root view is the exposed tvInfoTitle. Each
 * inflate overload ends in bind, which rejects a null root and casts it. Because no children are
 * searched, bind cannot report a missing view by id.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

public final class TripDetailsDeskArticleListItemBinding implements ViewBinding {

  private final TextView rootView;

  public final TextView tvInfoTitle;

  private TripDetailsDeskArticleListItemBinding(TextView rootView, TextView tvInfoTitle) {
    this.rootView = rootView;
    this.tvInfoTitle = tvInfoTitle;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static TripDetailsDeskArticleListItemBinding inflate(LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  public static TripDetailsDeskArticleListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches manually when asked, so bind receives the item view itself.
    // This route needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.trip_details_desk_article_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TripDetailsDeskArticleListItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both fields. A root of another view type fails here with
    // ClassCastException.
    TextView tvInfoTitle = (TextView) rootView;

    return new TripDetailsDeskArticleListItemBinding((TextView) rootView, tvInfoTitle);
  }
}
