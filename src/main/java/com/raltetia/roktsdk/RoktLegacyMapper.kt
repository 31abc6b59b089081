/*
 * Converts a core placement response into the SDK's internal API response models.
 * toLegacyPlacement is the entry point. It walks from the response down through placements, slots,
 * offers, creatives and response options, and a private extension handles each level. Three core
 * choice types are translated one-to-one by explicit when expressions. Constructor arguments are
 * passed by position, so their order must match each legacy model's parameter order.
 */
package com.raltetia.roktsdk

import com.raltetia.core.model.placement.Action as CoreAction
import com.raltetia.core.model.placement.Creative as CoreCreative
import com.raltetia.core.model.placement.Offer as CoreOffer
import com.raltetia.core.model.placement.PlacementLayoutCode as CorePlacementLayoutCode
import com.raltetia.core.model.placement.ResponseOption as CoreResponseOption
import com.raltetia.core.model.placement.SignalType as CoreSignalType
import com.raltetia.core.model.placement.Slot as CoreSlot
import com.raltetia.roktsdk.internal.api.models.Action
import com.raltetia.roktsdk.internal.api.models.Creative
import com.raltetia.roktsdk.internal.api.models.Offer
import com.raltetia.roktsdk.internal.api.models.Placement
import com.raltetia.roktsdk.internal.api.models.PlacementContext
import com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode
import com.raltetia.roktsdk.internal.api.models.ResponseOption
import com.raltetia.roktsdk.internal.api.models.SignalType
import com.raltetia.roktsdk.internal.api.models.Slot
import com.raltetia.roktsdk.internal.api.responses.PlacementResponse
import placement.CorePlacementResponse

/**
 * Rebuilds PlacementContext from its token, session id and attributes. A null layout code stays
 * null rather than taking a default. Lists are mapped in order, so an empty core list yields an
 * empty legacy list.
 */
internal fun CorePlacementResponse.toLegacyPlacement(): PlacementResponse =
    PlacementResponse(
        sessionId,
        executionTimeMs,
        PlacementContext(
            placementContext.token,
            placementContext.sessionId,
            placementContext.attributes,
        ),
        placements.map { placement ->
            Placement(
                placement.placeholderName,
                placement.jwtToken,
                placement.divId,
                placement.code?.toPlacementCode(),
                placement.pluginName,
                placement.pluginId,
                placement.options,
                placement.slots.map { it.toSlot() },
            )
        },
    )

/**
 * A slot without an offer maps to a slot with a null offer, and its events pass through unchanged.
 */
private fun CoreSlot.toSlot(): Slot =
    Slot(
        instanceGuid,
        events,
        offer?.toOffer(),
    )

/**
 * The creative is non-null here, so every converted offer carries a converted creative.
 */
private fun CoreOffer.toOffer(): Offer =
    Offer(
        instanceGuid,
        creative.toCreative(),
    )

private fun CoreCreative.toCreative(): Creative =
    Creative(
        referralCreativeUrl,
        copy,
        imageUrl,
        responseOptions.map { it.toResponseOption() },
        attributes,
    )

/**
 * A null quietSignalResponse becomes false, while a null action stays null.
 */
private fun CoreResponseOption.toResponseOption(): ResponseOption =
    ResponseOption(
        shortLabel,
        action?.toAction(),
        responseText,
        confirmationLabel,
        signalType.toSignalType(),
        successMessage,
        confirmationMessage,
        shortcodes,
        signalGatedContText,
        signalGatedContAcceptText,
        quietSignalResponse ?: false,
    )

/**
 * The when is an expression with no else branch, so any new core action constant must be mapped
 * here before the code compiles.
 */
private fun CoreAction.toAction(): Action =
    when (this) {
        CoreAction.Url -> Action.Url
        CoreAction.CaptureOnly -> Action.CaptureOnly
    }

/**
 * Unlike action, signalType is non-null on the core side, so it is always converted.
 */
private fun CoreSignalType.toSignalType(): SignalType =
    when (this) {
        CoreSignalType.SignalResponse -> SignalType.SignalResponse
        CoreSignalType.SignalGatedResponse -> SignalType.SignalGatedResponse
    }

/**
 * This is only called when the placement's code is non-null, and each of the four layout codes
 * maps to the identically named legacy value.
 */
private fun CorePlacementLayoutCode.toPlacementCode(): PlacementLayoutCode =
    when (this) {
        CorePlacementLayoutCode.LightBoxLayout -> PlacementLayoutCode.LightBoxLayout
        CorePlacementLayoutCode.EmbeddedLayout -> PlacementLayoutCode.EmbeddedLayout
        CorePlacementLayoutCode.OverlayLayout -> PlacementLayoutCode.OverlayLayout
        CorePlacementLayoutCode.BottomSheetLayout -> PlacementLayoutCode.BottomSheetLayout
    }
