/*
 * Two-state screen signal; ProcessingScreen starts at Alive and switches to Terminate when
 * dismissed.
 */
package com.garsatia.core.utils.states

sealed class UiEvents {
    data object Alive : UiEvents()
    data object Terminate : UiEvents()
}
