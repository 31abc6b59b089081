/*
 * Reacts to location updates on the address search screen: a non-null fix that differs from the
 * view model's current location starts a CurrentLocationUpdateCoroutine in the view model's scope.
 */
package com.drabevia.android.taximagic.view.activity

import android.location.Location
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.view.viewmodel.CurrentLocationUpdateCoroutine
import kotlinx.coroutines.launch

class LocationChangeHandler(private val activity: AddressSearchActivity) :
    Function1<Location?, Unit> {
    override fun invoke(location: Location?) {
        // Null locations are ignored.
        if (location != null) {
            val viewModel = activity.viewModel
            // When the provider holds no value, the safe call yields null, the comparison is false
            // and the update always runs.
            val mLocation = viewModel.locationProvider.value
            // Only refresh when the reported position differs from the current one
            if (!(LatLng(
                    location.latitude,
                    location.longitude
                ) == mLocation?.getLatLng())
            ) {
                val locationUpdateCoroutine =
                    CurrentLocationUpdateCoroutine(location, viewModel)
                // Because it is launched in viewModelScope, the update is cancelled when the view
                // model is cleared.
                viewModel.viewModelScope.launch { locationUpdateCoroutine.run() }
            }
        }
    }
}
