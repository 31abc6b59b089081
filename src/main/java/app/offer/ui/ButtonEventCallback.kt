package app.offer.ui

/**
 * Told the offer index and whether that offer's layout is now at least half visible.
 */
typealias ButtonEventCallback = (Int, Boolean) -> Unit
