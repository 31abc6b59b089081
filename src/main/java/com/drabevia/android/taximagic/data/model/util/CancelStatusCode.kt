/*
 * Holds ride cancel reason codes whose string form is the lowercase name, e.g. pairing_failed.
 */
package com.drabevia.android.taximagic.data.model.util

enum class CancelStatusCode {
    PAIRING_FAILED
    ;

    override fun toString(): String {
        return super.toString().lowercase()
    }
}
