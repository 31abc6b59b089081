/*
 * Backs a location picker list whose rows are Item objects of three kinds, and filters them as the
 * user types. LocationFilter rebuilds the rows on each query from AppState's pickupLocations: it
 * takes all of them for an empty query, and otherwise those whose name, line1, city, state or
 * postal code contains the query, ignoring case. Only when no pickup location matches does it call
 * Utils.autocompletePlaces and show those results as autocomplete rows. publishResults replaces
 * the adapter contents, and each row supplies its own view type and view.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.drabevia.android.taximagic.rc.model.AutocompleteLocation;
import com.drabevia.android.taximagic.rc.model.Location;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends ArrayAdapter<Item>
{
    private String TAG = LocationAdapter.class.getSimpleName();

	private Activity activity ;
    private Filter filter;
    private LayoutInflater inflater;
    /**
     * Read at filter time as the reference passed to Utils.autocompletePlaces, so a caller
     * changing this public field affects the next search.
     */
    public Location location;

    public LocationAdapter(Activity activity, List<Item> locations, Location location)
    {
        super(activity, 0, locations);

        this.activity = activity;
        this.filter = new LocationFilter();
        this.inflater = LayoutInflater.from(this.activity);
        this.location = location;

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getViewTypeCount() {
        // Returns 3, so every Item ordinal (0 to 2) falls inside the range that the list requires
        // view types to stay in.
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Item item = getItem(position);
        // Because getItemViewType comes from the item, any convertView the list passes here was
        // built by a row of the same kind.
        return item.getView(inflater, convertView);

    }

    /**
     * The constant order fixes the view types: LIST_ITEM is 0, HEADER_ITEM is 1 and
     * AUTOCOMPLETE_ITEM is 2. Reordering the constants changes them.
     */
    public enum RowType {
        LIST_ITEM, HEADER_ITEM,AUTOCOMPLETE_ITEM
    }

    public class LocationFilter extends Filter {

        /**
         * Android's Filter runs this on a worker thread, so the autocomplete lookup below does not
         * block the UI.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<Item> filteredLocations = new ArrayList<Item>();

            // An empty query lists every pickup location, with the title falling back to each
            // location's name.
            if (constraint.length() == 0)
            {
                for(Location location : AppState.getInstance().pickupLocations) {

                    filteredLocations.add(new LocationItem(location, ""));
                }

            } else {

                // The query is lowercased once and compared against each lowercased field as a
                // substring, so "main" matches a line1 of "12 Main St".
                String lowerConstraint = constraint.toString().toLowerCase();
                for(Location location : AppState.getInstance().pickupLocations) {

                    // Match the string with the Location, using basically getters of properties.
                    if( null!= location.getName() && location.getName().toLowerCase().contains(lowerConstraint) )
                    {
                        // The else-if chain adds each location at most once, even when several of
                        // its fields match.
                        filteredLocations.add(new LocationItem(location, ""));

                    } else if( null!= location.getLine1() &&  location.getLine1().toLowerCase().contains(lowerConstraint) ) {

                        filteredLocations.add(new LocationItem(location, ""));

                    } else if( null!= location.getCity() && location.getCity().toLowerCase().contains(lowerConstraint) ) {

                        filteredLocations.add(new LocationItem(location, ""));

                    } else if( null!= location.getState() && location.getState().toLowerCase().contains(lowerConstraint) ) {

                        filteredLocations.add(new LocationItem(location, ""));

                    } else if( null!= location.getPostalCode() && location.getPostalCode().toLowerCase().contains(lowerConstraint) ) {

                        filteredLocations.add(new LocationItem(location, ""));

                    }

                }

                // The remote autocomplete is used only as a fallback, when no saved pickup
                // location matches.
                if ( filteredLocations.size() == 0 )
                {
                    String search = constraint.toString().toLowerCase();
                    // The loop variable has gone out of scope here, so location refers to the
                    // adapter's field.
                    final List<AutocompleteLocation> locations =  Utils.autocompletePlaces(search, location);

                    // A null or empty autocomplete result leaves the list empty.
                    if ( null  == locations || locations.size() <= 0 )
                    {

                    } else {
                        for (final AutocompleteLocation al : locations) {
                            filteredLocations.add(new AutocompleteListItem(al));
                        }
                    }


                }

            }

            // Assign the data to the FilterResults
            filterResults.values = filteredLocations;

            TM3Log.a("", "Filtered Locations count " + filteredLocations.size());

            filterResults.count = filteredLocations.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Clearing comes first, so if the cast or the adds throw, the list keeps only the rows
            // added before the exception.
            clear();

            try
            {
                List<Item> items = (List<Item>)results.values ;
                for(Item item : items)
                    add(item);

                notifyDataSetChanged();
            }
            catch (Exception e)
            {
                TM3Log.e(TAG, e.toString());
            }
        }

    }
}
