/*
 * Gives the QR expand control an accessibility description matching the action a tap would take,
 * based on the stored expanded flag.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class QrExpandAccessibilityDelegate(
    private val fragment: HomeFragment
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Clears the class name so accessibility services cannot derive the widget's role from its
        // class.
        info.className = null
        info.contentDescription =
            fragment.userDataRepository.getPreferences()
                .getBoolean(QR_CODE_EXPANDED_CACHE_KEY, true).let {
                    if (it) fragment.getString(com.drabevia.android.taximagic.R.string.cont_descr_collapse) else fragment.getString(
                        com.drabevia.android.taximagic.R.string.cont_descr_expand
                    )
                }
    }

    companion object {
        private const val QR_CODE_EXPANDED_CACHE_KEY = "is_qr_code_expanded"
    }
}
