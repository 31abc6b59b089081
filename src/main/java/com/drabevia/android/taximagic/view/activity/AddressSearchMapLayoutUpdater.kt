/*
 * Re-syncs the address search map layout each time it is invoked as a no-argument callback: the
 * my-location button follows the map view's visibility, then the map gets margins taken from two
 * dimension resources.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mapbox.maps.MapView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityAddressSearchBinding

class AddressSearchMapLayoutUpdater(
    private val activity: AddressSearchActivity,
    private val binding: ActivityAddressSearchBinding
) : Function0<Unit> {

    public override fun invoke() {
        val fab: FloatingActionButton = binding.fabMyLocation
        val map: MapView = binding.mapView
        // Only VISIBLE counts as shown, so INVISIBLE and GONE both hide the button.
        val isVisible: Boolean = map.getVisibility() == View.VISIBLE
        val activity: AddressSearchActivity = this.activity
        MapBaseActivity.setFabVisible(fab, isVisible)
        val binding: ActivityAddressSearchBinding = activity.requireBinding()
        // getDimensionPixelSize converts both dimensions to whole pixels for the current display
        // before they are applied.
        activity.applyMapMargins(binding.mapView, activity.getResources().getDimensionPixelSize(R.dimen.address_search_map_left_padding), activity.getResources().getDimensionPixelSize(R.dimen.address_search_map_bottom_padding))
    }
}
