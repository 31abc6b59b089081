/*
 * Groups ride summaries into upcoming, active and past lists, each null when absent from the JSON.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RideSummaryList {
    var upcoming: List<RideSummary>? = null
    var active: List<RideSummary>? = null
    var past: List<RideSummary>? = null
}
