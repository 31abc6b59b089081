/*
 * Renders one saved Location as a LIST_ITEM row in LocationAdapter, with a title, an address
 * subtitle and a distance in miles. An empty title passed in is replaced by the location's name,
 * and getView falls back to line1 if the title is still null or empty. buildSubtitle chooses a
 * city, state and postal line when there is no title, and prepends line1 when there is one.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.model.Location;
import com.drabevia.android.taximagic.rc.util.Utils;

public class LocationItem implements Item
{

    public Location location ;
    private String title;

    public LocationItem(Location location, String title)
    {
        this.location = location;
        this.title = title;

        // An empty title is replaced by the location's name, which may itself be null or empty.
        if (title.equals(""))
            this.title = location.getName();

    }

    private String buildSubtitle() {
        String subtitle;
        // For example, an empty title with "Austin", "TX" and "78701" gives "Austin, TX 78701";
        // with a title, line1 is prepended, as in "1 Main St Austin, TX 78701". Null fields appear
        // as the text "null".
        if (title == null || title.equals("")) {
            subtitle = location.getCity() + ", " + location.getState() + " " + location.getPostalCode();

        } else {
            subtitle = location.getLine1() + " " + location.getCity() + ", " + location.getState() + " " + location.getPostalCode();
        }

        return subtitle;
    }

    @Override
    public final int getViewType() {
        return LocationAdapter.RowType.LIST_ITEM.ordinal();

    }

    @Override
    public final View getView(LayoutInflater inflater, View convertView) {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.location_item, null);
        } else {
            view = convertView;
        }

        TextView title = ((TextView)view.findViewById(R.id.location_title));
        String titleString ;
        if (this.title == null || this.title.equals(""))
            titleString = location.getLine1();
        else
            titleString = this.title;

        title.setText(titleString);

        TextView subtitle = ((TextView)view.findViewById(R.id.location_subtitle));
        subtitle.setText(buildSubtitle());

        TextView distance = ((TextView)view.findViewById(R.id.location_distance));
        // A negative distance is shown as "0.00 mi"; otherwise two decimals are shown, so 1.234
        // becomes "1.23 mi".
        String mileageTxt = location.getDistanceFromReference() < 0 ? "0.00 mi" : String.format("%.2f", location.getDistanceFromReference()) + " mi";
        distance.setText(mileageTxt);

        double mileage = location.getDistanceFromReference();
        // The subtitle trims to "," only when all of its fields are empty strings, and the row
        // then hides it.
        view.findViewById(R.id.location_subtitle).setVisibility(buildSubtitle().trim().equals(",") ? View.GONE : View.VISIBLE);
        // The distance is hidden when it is negative or when Utils.isNullOrZero reports it, so the
        // "0.00 mi" text set for negatives is not shown.
        view.findViewById(R.id.location_distance).setVisibility((mileage < 0 ||Utils.isNullOrZero(mileage)) ? View.GONE : View.VISIBLE);

        return view;
    }

}
