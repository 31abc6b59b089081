/*
 * Lists past rides, each row showing the pickup time as relative text, the pickup location and the
 * ride's rating. A new row is inflated only when convertView is null, and its ButterKnife-filled
 * ViewHolder is kept in the view's tag for later reuse.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.data.model.PastRide;
import com.drabevia.android.taximagic.util.ToolBox;

import java.util.List;

public class RideHistoryAdapter extends ArrayAdapter<PastRide> {
  LayoutInflater inflater;

  public RideHistoryAdapter(Context context, List<PastRide> rides) {
    // Resource id 0 is passed because getView is overridden and inflates its own layout.
    super(context, 0, rides);
    inflater = LayoutInflater.from(context);
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    PastRide item = getItem(position);

    ViewHolder holder;
    if (convertView != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(R.layout.ride_history_item_row, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    }

    holder.pickupDate.setText(ToolBox.formatRelativeTime(getContext(), item.pickupTime));
    holder.pickupLocation.setText(item.pickupLocation);
    holder.ratingBar.setRating(item.rating);

    return convertView;
  }

  static class ViewHolder {
    TextView pickupLocation;
    RatingBar ratingBar;
    TextView pickupDate;

    /**
     * ButterKnife.inject runs the generated view injector, so all three fields are set once the
     * constructor returns.
     */
    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }
}
