package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult

// Holds the split fare activity when used for results and a function when used as a consumer.
class SplitFareResultHandler(
    private val activity: Any,
) : androidx.activity.result.ActivityResultCallback<ActivityResult>,
    androidx.core.util.Consumer<Any?> {
    /**
     * Any result code reloads service types for the pickup; nothing happens without a pickup
     * location. The cast fails unless built with SplitFareDetailsActivity.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = activity as SplitFareDetailsActivity
        val location = activity.bookingRepository.pickupLocation
        if (location != null) {
            activity.serviceTypesRepository.loadServiceTypes(location)
        }
    }

    override fun accept(value: Any?) {
        (activity as Function1<Any?, Any?>).invoke(value)
    }
}
