/*
 * Holds a nullable verified flag that starts as false.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PNVerification {
    var verified: Boolean? = false
}
