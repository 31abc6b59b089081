/*
 * Mutable airport record for pre-booking: code, name, terminals and coordinate lists, each
 * possibly null.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.network.PreBookResponse

data class PreBookAirport(
    var iataCode: String?,
    var name: String?,
    var terminals: List<PreBookResponse.AirportTerminal>?,
    var points: List<List<Double>>?
)
