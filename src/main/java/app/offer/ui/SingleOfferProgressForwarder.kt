/*
 * For a single offer, response selections are forwarded with withShouldProgress applied. Every
 * other event passes through unchanged.
 */
package app.offer.ui

import app.offers.UiEvent

class SingleOfferProgressForwarder(
    private val count: Int,
    private val onEvent: (UiEvent) -> Unit
) : (UiEvent) -> Unit {
    override fun invoke(event: UiEvent) {
        if (event is UiEvent.ResponseOptionSelected && count == 1) {
            onEvent(event.withShouldProgress())
        } else {
            onEvent(event)
        }
    }
}
