/*
 * Gives typed access to the views of a topics list screen rooted in a RelativeLayout. The inflate
 * overloads both end in bind, which checks six required children in a fixed order. On success it
 * returns an immutable holder; otherwise it throws a NullPointerException carrying the resource
 * name of the first view it could not find.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityDeskTopicsListBinding implements ViewBinding {

  private final RelativeLayout rootView;

  public final Button btnFeedback;

  public final ProgressBar progressBar;

  public final RecyclerView rvDetails;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView tvEmpty;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the six public fields is
   * ever null.
   */
  private ActivityDeskTopicsListBinding(RelativeLayout rootView, Button btnFeedback,
      ProgressBar progressBar, RecyclerView rvDetails, TextView title, Toolbar toolbar,
      TextView tvEmpty) {
    this.rootView = rootView;
    this.btnFeedback = btnFeedback;
    this.progressBar = progressBar;
    this.rvDetails = rvDetails;
    this.title = title;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityDeskTopicsListBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root unparented.
    return inflate(inflater, null, false);
  }

  public static ActivityDeskTopicsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so bind always receives the inflated root
    // itself. A true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_desk_topics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeskTopicsListBinding bind(View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each search, so leaving the block early keeps the id of the view
    // that failed. If only rvDetails is missing, the first two checks pass and id holds
    // R.id.rvDetails when the block exits.
    missingId: {
      id = R.id.btnFeedback;
      Button btnFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDetails;
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after all six lookups succeed.
      return new ActivityDeskTopicsListBinding((RelativeLayout) rootView, btnFeedback, progressBar,
          rvDetails, title, toolbar, tvEmpty);
    }
    // getResourceName converts the numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
