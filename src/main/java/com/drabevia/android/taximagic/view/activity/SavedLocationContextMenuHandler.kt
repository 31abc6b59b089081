/*
 * Fills the context menu for a saved home or work location on the address search screen, marking
 * that favorite for removal in the view model and offering one delete item.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.ContextMenu
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem

class SavedLocationContextMenuHandler(
    private val activity: AddressSearchActivity
) : Function2<CurbLocationItem, ContextMenu, Unit> {

    public override fun invoke(loc: CurbLocationItem, menu: ContextMenu) {
        val activity: AddressSearchActivity = this.activity
        // Items without a stored location, or that are not favorites, leave the menu empty and
        // mark nothing.
        if (loc.location != null && loc.locationType.isFavorite()) {
            // Any favorite type other than HOME is treated as work.
            if (CurbLocationItem.LocationType.HOME === loc.locationType) {
                activity.viewModel.markHomeForRemoval()
                menu.setHeaderTitle(activity.getString(R.string.home))
            } else {
                activity.viewModel.markWorkForRemoval()
                menu.setHeaderTitle(activity.getString(R.string.work))
            }
            // Group, item id and order are all 0, the single id for the delete choice.
            menu.add(0, 0, 0, activity.getString(R.string.menu_delete))
        }
    }
}
