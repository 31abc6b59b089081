/*
 * Holds one cancellation survey option: required text and an optional id that defaults to null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CancelSurveyChoice(
    var id: Int? = null,
    val text: String
)
