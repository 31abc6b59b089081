/*
 * Builds a section header row for LocationAdapter with the HEADER_ITEM view type, setting the
 * given title on the header_item layout's TextView and reusing convertView when it is passed.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

public class HeaderItem implements Item
{
    String title;

    public HeaderItem(String title)
    {
        this.title = title;

    }

    @Override
    public final int getViewType() {
        return LocationAdapter.RowType.HEADER_ITEM.ordinal();
    }

    @Override
    public final View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            view = (View) inflater.inflate(R.layout.header_item, null);
        } else {
            view = convertView;
        }

        TextView text = (TextView) view.findViewById(R.id.header_title);

        
        text.setText(title);

        return view;
    }

}
