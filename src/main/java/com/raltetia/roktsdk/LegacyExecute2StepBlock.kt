/*
 * Runs the legacy engine's two-step execute as a coroutine block built from values captured at
 * construction. When invoked, it adapts the optional callback through the implementation and
 * records the adapter in legacyCallbacks. It then passes the adapter, the placeholders, a wrapped
 * event callback and the experience model to RoktLegacy.execute2Step.
 */
package com.raltetia.roktsdk

import domain.PlacementModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import result.Result

internal class LegacyExecute2StepBlock(
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val callback: Rokt.RoktCallback?,
    private val placeholders: Map<String, WeakReference<WidgetLegacy>>,
    private val experienceModel: Result<PlacementModel>,
    private val implementation: RoktInternalImplementation,
    private val roktEventCallback: Rokt.RoktEventCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        with(implementation) {
            // Stays null when no callback was given, and execute2Step then receives null.
            var legacyCallback: RoktLegacy.RoktLegacyCallback? = null
            callback?.run {
                legacyCallback = convertToLegacyCallback(callback, viewName)
                legacyCallbacks.add(legacyCallback)
            }
            RoktLegacy.execute2Step(
                viewName,
                attributes,
                legacyCallback,
                placeholders,
                LegacyExecute2StepEventCallback(roktEventCallback),
                experienceModel
            )
        }
    }
}
