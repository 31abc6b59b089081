package com.drabevia.android.taximagic.booking.usecase.steps

/**
 * Results carry no state; tell them apart by type with is, not by equality.
 */
sealed class ServiceCheckResult {
    /**
     * A booking request did not return a success result
     */
    class Unsupported : ServiceCheckResult()

    /**
     * The booking step request succeeded, but the availability check failed
     */
    class Unavailable : ServiceCheckResult()

    /**
     * The booking step request succeeded and the availability check passed
     */
    class Available : ServiceCheckResult()
}
