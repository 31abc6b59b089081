/*
 * Sealed set of events the SDK reports. The two loading-indicator events carry no data,
 * InitComplete carries whether init succeeded, and each placement event carries a nullable
 * placement id.
 */
package com.raltetia.roktsdk

/**
 * What the SDK reports to listeners of [Rokt.events] and [Rokt.globalEvents].
 */
sealed class RoktEvent {
    object ShowLoadingIndicator : RoktEvent()
    object HideLoadingIndicator : RoktEvent()
    data class InitComplete(val success: Boolean) : RoktEvent()
    data class PlacementReady(val id: String?) : RoktEvent()
    data class PlacementInteractive(val id: String?) : RoktEvent()
    data class PlacementCompleted(val id: String?) : RoktEvent()
    data class PlacementClosed(val id: String?) : RoktEvent()
    /**
     * PlacementFailure is the only event whose id defaults to null, so it can be reported without
     * an id.
     */
    data class PlacementFailure(val id: String? = null) : RoktEvent()
    data class PositiveEngagement(val id: String?) : RoktEvent()
    data class OfferEngagement(val id: String?) : RoktEvent()
    /**
     * The only event that also carries fulfillment attributes.
     */
    data class FirstPositiveEngagement(
        val id: String?,
        val fulfillmentAttributes: FulfillmentAttributes,
    ) : RoktEvent()
}
