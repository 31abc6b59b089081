/*
 * A key-value pair, sent in a config request's targeting list.
 */
package com.quarera.ad.network.dto

data class AttributeDto(
    val key: String,
    val value: String
)
