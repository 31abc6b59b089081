/*
 * Builds a fixed chain of progress steps shown while a cab is being sought. Each step holds a
 * string resource, an icon resource, a duration in seconds and the step that follows. Starting
 * from SendingRideRequestState, the chain runs 10 s, then SearchingForNearbyDrivers for 60 s, then
 * StillLooking for 30 s. It ends at LimitedAvailability, whose 60 s step has a null nextState, for
 * 160 s in all.
 */
package com.drabevia.android.taximagic.view.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.drabevia.android.taximagic.R

/**
 * Constructing any step eagerly builds every later step, because nextState is created in the
 * constructor call. The text field is the only mutable property and starts as null.
 */
sealed class CabSearchViewState(var text: String? = null, @StringRes val textResId: Int, @DrawableRes val iconResId: Int, val durationSec: Int, val nextState: CabSearchViewState?) {
    class SendingRideRequestState() :
            CabSearchViewState(null, R.string.requesting_ride_hint_1, R.drawable.ic_requesting_ride_1, 10, SearchingForNearbyDriversState())

    /**
     * Reassigning adds 10 s and then feeds into the full sending chain, giving 170 s before the
     * chain ends.
     */
    class ReassigningRequestState() :
            CabSearchViewState(null, R.string.rebook_message, R.drawable.ic_requesting_ride_1, 10, SendingRideRequestState())

    class SearchingForNearbyDriversState() :
            CabSearchViewState(null, R.string.requesting_ride_hint_2, R.drawable.ic_requesting_ride_2, 60, StillLookingState())

    class StillLookingState() :
            CabSearchViewState(null, R.string.requesting_ride_hint_3, R.drawable.ic_requesting_ride_3, 30, LimitedAvailabilityState())

    class LimitedAvailabilityState() :
            CabSearchViewState(null, R.string.requesting_ride_hint_4, R.drawable.ic_requesting_ride_4, 60, null)
}
