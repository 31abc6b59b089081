/*
 * Pairs an endpoint title with an optional mutable URL; the title "custom" marks it custom.
 */
package com.drabevia.android.taximagic.util

data class CurbEndpoint(
        val title: String,
        var csUrl: String? = null
) {
    val isCustom: Boolean get() = title == CUSTOM_NAME

    companion object {
        const val CUSTOM_NAME = "custom"
    }
}
