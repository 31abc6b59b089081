/*
 * Two fixed display modes, Dark and Light, as a closed sealed set.
 */
package com.garsatia.core.utils.keys

sealed class UiMode {
    data object Dark : UiMode()
    data object Light : UiMode()
}
