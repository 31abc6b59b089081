/*
 * Splits platform events into two groups. Non-diagnostic events become network CoreEvents and go
 * to the event repository in one batch. SDK diagnostic events may trigger an unload and are logged
 * as warnings once per distinct stacktrace. Each group keeps the order of the input list.
 */
package com.raltetia.roktsdk

import app.event.PlatformEvent
import app.event.PlatformEventType
import diagnostics.DiagnosticEventType
import diagnostics.DiagnosticLevel
import network.event.CoreEvent
import network.event.NetworkEventAttribute
import java.util.UUID

internal suspend fun RoktViewModel.handlePlatformEvents(events: List<PlatformEvent>) {
    val appEvents = events.filterNot { it.type == PlatformEventType.SignalSdkDiagnostic }
    // Each CoreEvent gets a fresh random UUID as customId. Its token is looked up in tokenMap by
    // the event key, and an empty token is used when no entry exists.
    val coreEvents = appEvents.map { item ->
        CoreEvent(
            eventType = item.name,
            parent = item.type.toNetworkEventType(),
            instanceGuid = item.key,
            token = tokenMap[item.key] ?: "",
            target = item.target,
            customId = UUID.randomUUID().toString(),
            attributes = item.attributes?.entries?.map {
                // A null attributes map becomes an empty list.
                NetworkEventAttribute(
                    it.key,
                    it.value
                )
            } ?: listOf(),
            eventData = item.values.map { NetworkEventAttribute(it.name, it.value) }
        )
    }
    // The repository is not called when the input was empty or held only diagnostic events.
    if (coreEvents.isNotEmpty()) {
        eventRepository.loadItems(coreEvents)
    }

    val diagnosticEvents =
        events.filter { it.type == PlatformEventType.SignalSdkDiagnostic }
    if (diagnosticEvents.isNotEmpty()) {
        diagnosticEvents.forEach { diagnosticEvent ->
            val stacktrace = diagnosticEvent.attributes?.get("stacktrace")
            // A stacktrace reporting a selector and location mismatch unloads with
            // UNKNOWN_PLACEHOLDER, and the logging step below still runs.
            if (stacktrace?.contains("Plugin targetElementSelector does not match the location") == true) {
                sendUnload(Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER)
            }
            // sentDiagnosticsMessages deduplicates by stacktrace. Diagnostics that have no
            // stacktrace all share one key, so only the first of them is logged.
            if (!sentDiagnosticsMessages.contains(stacktrace ?: "")) {
                sentDiagnosticsMessages.add(stacktrace ?: "")
                roktDiagnosticRepository.log(
                    event = DiagnosticEventType.VIEW,
                    message = stacktrace ?: "",
                    severity = DiagnosticLevel.WARNING,
                    source = diagnosticEvent.name
                )
            }
        }
    }
}
