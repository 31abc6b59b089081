/*
 * Hands every emitted font setup result to RoktLegacy.init, with the tag id, app version and
 * application captured when the collector is built.
 */
package com.raltetia.roktsdk

import android.app.Application
import app.text.FontSetupResult
import kotlinx.coroutines.flow.FlowCollector

internal class InitApplicationCollector(
    private val roktTagId: String,
    private val appVersion: String,
    private val application: Application
) : FlowCollector<FontSetupResult> {
    override suspend fun emit(value: FontSetupResult) {
        RoktLegacy.init(roktTagId, appVersion, application, value)
    }
}
