/*
 * Holds a feature entry: nullable id and code, and a non-null enabled flag.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Feature(var id: Int?, var code: String?, var enabled: Boolean)
