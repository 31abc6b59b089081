package com.drabevia.android.taximagic.view.activity

import android.view.ContextMenu
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem
import kotlin.jvm.functions.Function2

class SavedLocationContextMenuHandler(
    private val activity: AddressSearchActivity
) : Function2<CurbLocationItem, ContextMenu, Unit> {

    /**
     * Builds a delete menu only for favorite items that hold a location. Any favorite type other
     * than HOME is treated as work.
     */
    public override fun invoke(loc: CurbLocationItem, menu: ContextMenu) {
        val activity: AddressSearchActivity = this.activity
        if (loc.getLocation() != null && loc.getLocationType().isFavorite) {
            if (CurbLocationItem.LocationType.HOME === loc.getLocationType()) {
                activity.getViewModel().clearHome()
                menu.setHeaderTitle(activity.getString(R.string.home))
            } else {
                activity.getViewModel().clearWork()
                menu.setHeaderTitle(activity.getString(R.string.work))
            }
            menu.add(0, 0, 0, activity.getString(R.string.menu_delete))
        }
    }
}
