/*
 * Wraps a single Esignature, which the JSON must supply as non-null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReconcileResponse(
        var esignature: Esignature
)
