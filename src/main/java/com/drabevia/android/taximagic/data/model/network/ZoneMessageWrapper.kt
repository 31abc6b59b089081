/*
 * Holds a zone message's id, title, plain and HTML text, and the dismissible and blocks_booking
 * flags; each is nullable and stays null until set.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ZoneMessageWrapper {
  @Json(name = "id") var id: String? = null

  @Json(name = "title") var title: String? = null

  @Json(name = "message") var message: String? = null

  @Json(name = "message_html") var messageHtml: String? = null

  @Json(name = "dismissible") var dismissible: Boolean? = null

  @Json(name = "blocks_booking") var blocksBooking: Boolean? = null
}
