package com.drabevia.android.taximagic.repository

/**
 * Pro tips assigned by the config's assigned_protips option.
 */
object ProTip {
    /** The tip key as kept by RideTipsStore; a blank entry gives null and is dropped. */
    fun fromTitleApiKey(key: String): String? = key.trim().takeIf { it.isNotEmpty() }
}
