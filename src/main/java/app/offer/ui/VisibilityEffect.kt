/*
 * Only raises visibility to true. It never hides, and it does not suspend.
 */
package app.offer.ui

import androidx.compose.runtime.MutableState

suspend fun VisibilityEffect(
    targetVisibility: Boolean,
    localVisibility: MutableState<Boolean>
) {
    if (targetVisibility && !localVisibility.value)
        localVisibility.value = true
}
