/*
 * Shared composable content that emits nothing when invoked.
 */
package app.offer.ui

import androidx.compose.runtime.Composable

internal object NoOpComposableLambda {
    val instance: @Composable () -> Unit = { }
}
