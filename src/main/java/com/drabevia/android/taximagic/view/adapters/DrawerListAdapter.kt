/*
 * Supplies the hooks that DefaultBaseAdapter calls for navigation drawer rows: an id for each
 * element, the row layout, and a binder that puts each NavDrawerItem's title string and icon into
 * the row.
 */
package com.drabevia.android.taximagic.view.adapters

import app.ui.adapter.DefaultBaseAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.drabevia.android.taximagic.R

internal class DrawerListAdapter(context: Context) : DefaultBaseAdapter<NavDrawerItem>(context) {

    /**
     * The id is the element's hashCode widened to Long, so elements with equal hash codes get the
     * same id.
     */
    override fun getElementId(element: NavDrawerItem): Long = element.hashCode().toLong()

    override fun getLayoutResId(): Int = R.layout.drawer_list_item

    override fun bindElement(view: View, element: NavDrawerItem) {
        val optionIV: ImageView = view.findViewById(R.id.settingsIcon)
        val optionTV: TextView = view.findViewById(R.id.optionItem)
        optionTV.setText(element.titleResId)
        optionIV.setImageResource(element.iconResId)
    }
}
