/*
 * Pairs required text with an optional id; toString returns only the text.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Choice(val text: String) {
    var id: String? = null

    override fun toString(): String = text
}
