/*
 * Route response with a nullable id and a nullable path given as lists of numbers.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RouteResponse {
    var id: Int? = null
    var path: List<List<Double>>? = null
}
