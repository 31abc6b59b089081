/*
 * Row contract for LocationAdapter: a RowType ordinal, and a view built or refilled from
 * convertView.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.LayoutInflater;
import android.view.View;

public interface Item
{
    public int getViewType();
    public View getView(LayoutInflater inflater, View convertView);
}
