/*
 * Holds the required esignature object of a reconcile response.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReconcileResponse(
    var esignature: Esignature
)
