/*
 * Binds the pickup location text, rating bar and pickup date text of a
 * RideHistoryAdapter.ViewHolder by looking up each id under the given source through ButterKnife's
 * Finder, which receives a field description to report when an id is missing. reset sets all three
 * fields back to null.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drabevia.android.taximagic.R;

public class RideHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RideHistoryAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pickup_location, "field 'pickupLocation'");
    target.pickupLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.pickup_date, "field 'pickupDate'");
    target.pickupDate = (TextView) view;
  }

  public static void reset(RideHistoryAdapter.ViewHolder target) {
    target.pickupLocation = null;
    target.ratingBar = null;
    target.pickupDate = null;
  }
}
