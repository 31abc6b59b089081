/*
 * Holds app-wide feature switches; the QR code switch is fixed on.
 */
package com.drabevia.android.taximagic.util

/**
 * App feature toggles.
 */
object FeatureToggles {

    val isQRCodeEnabled: Boolean = true
    private const val KEY_SHOW_CT_TEST_PUSH_BUTTONS = "show_ct_test_push_buttons"
}
