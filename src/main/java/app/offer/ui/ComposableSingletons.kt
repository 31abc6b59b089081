/*
 * Holds one composable lambda instance, built once, that wraps the empty no-op content.
 */
package app.offer.ui

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons {
    val composableLambda = composableLambdaInstance(
        2021146605,
        false,
        NoOpComposableLambda.instance
    )
}
