/*
 * Turns one AutocompleteLocation into a LocationAdapter row of the AUTOCOMPLETE_ITEM type that
 * shows only its description.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.model.AutocompleteLocation;

public class AutocompleteListItem implements Item
{
    public AutocompleteLocation location ;


    public AutocompleteListItem(AutocompleteLocation location)
    {
        this.location = location;
    }

    @Override
    public final int getViewType() {
        // The ordinal serves as the view type, so LocationAdapter passes back only convertViews
        // that were inflated by this same row kind.
        return LocationAdapter.RowType.AUTOCOMPLETE_ITEM.ordinal();

    }

    @Override
    public final View getView(LayoutInflater inflater, View convertView) {
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.autocomplete_list_item, null);
        } else {
            view = convertView;
        }

        TextView title = ((TextView)view.findViewById(R.id.autocomplete_title));
        title.setText(location.description);


        return view;
    }
}
