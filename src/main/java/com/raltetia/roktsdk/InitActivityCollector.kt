/*
 * Forwards each emitted font setup result to RoktLegacy.init, together with the tag id, app
 * version and activity given at construction.
 */
package com.raltetia.roktsdk

import android.app.Activity
import app.text.FontSetupResult
import kotlinx.coroutines.flow.FlowCollector

internal class InitActivityCollector(
    private val roktTagId: String,
    private val appVersion: String,
    private val activity: Activity
) : FlowCollector<FontSetupResult> {
    override suspend fun emit(value: FontSetupResult) {
        RoktLegacy.init(roktTagId, appVersion, activity, value)
    }
}
