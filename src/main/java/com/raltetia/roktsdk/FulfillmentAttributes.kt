package com.raltetia.roktsdk

/**
 * Lets the host send back attributes after a first positive engagement.
 */
interface FulfillmentAttributes {
    fun sendAttributes(attributes: Map<String, String>)
}

/**
 * Passes the host's attributes on to the legacy event handler.
 */
internal class FirstPositiveEngagementHandler(
    private val roktEventHandler: RoktLegacy.RoktLegacyEventHandler,
) : FulfillmentAttributes {
    override fun sendAttributes(attributes: Map<String, String>) {
        roktEventHandler.setFulfillmentAttributes(attributes)
    }
}
