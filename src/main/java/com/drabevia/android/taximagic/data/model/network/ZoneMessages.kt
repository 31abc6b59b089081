/*
 * Wraps the nullable list found under a response's "zone_messages" key.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ZoneMessages(@Json(name = "zone_messages") var zoneMessages: List<ZoneMessage>?) {
}
