/*
 * Shows a list of RowItem entries, each as a label with an icon from a resource id, using the
 * drawer_list_item layout. Each row inflated here keeps a ViewHolder in its tag, so its label and
 * icon views are looked up only once.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

import java.util.List;

public class SettingsListAdapter extends ArrayAdapter<RowItem> {
    Context context;

    public SettingsListAdapter(Context context, List<RowItem> items) {
        super(context, R.layout.drawer_list_item, items);
        this.context = context;
    }
    private class ViewHolder {
        TextView label;
        ImageView icon;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        RowItem rowItem = getItem(position);
        LayoutInflater mInflater = (LayoutInflater)context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            row = mInflater.inflate(R.layout.drawer_list_item, null);
            holder = new ViewHolder();
            holder.label = (TextView) row.findViewById(R.id.optionItem);
            holder.icon = (ImageView) row.findViewById(R.id.settingsIcon);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // Both values are rewritten on every call, because a recycled row still shows the item it
        // was last bound to.
        holder.label.setText(rowItem.title);
        holder.icon.setImageResource(rowItem.iconResId);
        return row;
    }
}
