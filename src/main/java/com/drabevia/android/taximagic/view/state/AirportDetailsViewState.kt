/*
 * Two outcomes of a reverse-geocode lookup. Only the success case carries a location, and that
 * location may be null.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.CurbLocation

sealed class AirportDetailsViewState {
    class ReverseGeocodeFailed() : AirportDetailsViewState()
    class ReverseGeocodeSuccess(val location: CurbLocation?) : AirportDetailsViewState()
}
