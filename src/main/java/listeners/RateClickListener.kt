package listeners

/**
 * The trip details screen's rate prompt uses the same action listener as its paid amount, with
 * action 1 (rate your experience).
 */
typealias RateClickListener = tripdetails.PaidClickListener
