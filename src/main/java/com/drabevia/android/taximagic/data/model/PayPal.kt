package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonClass

/**
 * The PayPal payment type's body; it carries no fields.
 */
@JsonClass(generateAdapter = true)
class PayPal
