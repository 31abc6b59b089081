/*
 * Per-country postal code rules: locale, length limit, validation pattern, keyboard input type and
 * label.
 */
package com.drabevia.android.taximagic.view.util

import java.util.Locale

data class PostalCode(
        val locale: Locale,
        val maxLength: Int,
        val regex: String,
        val inputType: Int,
        val label: String
)
