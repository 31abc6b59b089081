/*
 * Hands the building of a location row's context menu to the adapter's onLongClick callback,
 * passing the row's item and the menu to fill.
 */
package com.drabevia.android.taximagic.view.adapters

import android.view.ContextMenu
import android.view.View

class LocationContextMenuListener(val adapter: CurbLocationAdapter, val item: CurbLocationItem) :
    View.OnCreateContextMenuListener {
    override fun onCreateContextMenu(menu: ContextMenu, view: View?, info: ContextMenu.ContextMenuInfo?) {
        adapter.onLongClick(item, menu)
    }
}
