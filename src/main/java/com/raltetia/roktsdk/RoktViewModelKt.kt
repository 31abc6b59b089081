/*
 * Converts internal types to their SDK-facing and network counterparts. UI events become placement
 * events, platform event types become network event types, and view state is copied field by field
 * between CoreViewState and PluginViewState. Both when-based converters throw
 * IllegalArgumentException for inputs they do not map, so callers must pass only supported values.
 */
@file:JvmName("RoktViewModelKt")

package com.raltetia.roktsdk

import app.experience.ui.CoreViewState
import app.event.PlatformEventType
import app.event.UiEvent
import io.PluginViewState
import network.NetworkEventType

/**
 * Most cases carry layoutId into the matching RoktEvent, but LayoutFailure becomes
 * PlacementFailure(null) without it, and any other UiEvent subtype throws.
 */
@Suppress("DuplicatedCode")
internal fun UiEvent.toEvent() =
    when (this) {
        is UiEvent.LayoutCompleted -> RoktEvent.PlacementCompleted(layoutId)
        is UiEvent.LayoutFailure -> RoktEvent.PlacementFailure(null)
        is UiEvent.LayoutClosed -> RoktEvent.PlacementClosed(layoutId)
        is UiEvent.LayoutInteractive -> RoktEvent.PlacementInteractive(layoutId)
        is UiEvent.LayoutReady -> RoktEvent.PlacementReady(layoutId)
        is UiEvent.OfferEngagement -> RoktEvent.OfferEngagement(layoutId)
        is UiEvent.PositiveEngagement -> RoktEvent.PositiveEngagement(layoutId)
        else -> throw IllegalArgumentException("Unsupported event type")
    }

@Suppress("DuplicatedCode")
internal fun PlatformEventType.toNetworkEventType(): NetworkEventType =
    when (this) {
        PlatformEventType.SignalLoadComplete -> NetworkEventType.SignalLoadComplete
        PlatformEventType.SignalImpression -> NetworkEventType.SignalImpression
        PlatformEventType.SignalViewed -> NetworkEventType.SignalViewed
        PlatformEventType.SignalInitialize -> NetworkEventType.SignalInitialize
        PlatformEventType.SignalGatedResponse -> NetworkEventType.SignalGatedResponse
        PlatformEventType.SignalResponse -> NetworkEventType.SignalResponse
        PlatformEventType.SignalDismissal -> NetworkEventType.SignalDismissal
        PlatformEventType.SignalActivation -> NetworkEventType.SignalActivation
        // This is the only platform event type with no network counterpart, so converting it
        // throws rather than returning a value.
        PlatformEventType.SignalSdkDiagnostic ->
            throw IllegalArgumentException("SignalSdkDiagnostic is not supported")
    }

/**
 * This function and toRoktViewState copy the same five fields in opposite directions, so a field
 * added to either state type must be added to both to survive a round trip.
 */
internal fun CoreViewState.toPluginViewState() =
    PluginViewState(
        id = id,
        index = index,
        counts = counts,
        nestedCounts = nestedCounts,
        isEnabled = isEnabled,
    )

internal fun PluginViewState.toRoktViewState() =
    CoreViewState(
        id = id,
        index = index,
        counts = counts,
        nestedCounts = nestedCounts,
        isEnabled = isEnabled,
    )
