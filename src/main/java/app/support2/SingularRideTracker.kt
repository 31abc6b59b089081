package app.support2

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.analytics.AnalyticsLogger
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import org.json.JSONException
import org.json.JSONObject
import logging.Logger2

class SingularRideTracker {
    /**
     * Drops the booking fee saved for the next completed-ride event, so that it is not reported
     * for the next user. The per-user ride counts are kept, as they are keyed by user id.
     */
    fun clear() {
        AppDependencies.prefs.edit().remove(KEY_RIDE_FEE).apply()
    }

    /** Reports the app open, with the link that opened it when there is one. */
    fun start(context: Context, deepLink: Uri?) {
        if (deepLink != null) {
            AnalyticsLogger.logFields("app_open", "deep_link", deepLink.toString())
        } else {
            AnalyticsLogger.logMessage("app_open")
        }
    }

    fun trackLogin(userId: String) {
        AnalyticsLogger.logFields("login", "user_id", userId)
    }

    /** A null id sends the registration event without a user id. */
    fun trackRegistration(userId: String?) {
        if (userId != null) {
            AnalyticsLogger.logFields("registration", "user_id", userId)
        } else {
            AnalyticsLogger.logMessage("registration")
        }
    }

    /** A null id (signed out) clears the user the events are attributed to. */
    fun updateUserId(userId: String?) {
        if (userId != null) {
            AnalyticsLogger.logFields("user_id_set", "user_id", userId)
        } else {
            AnalyticsLogger.clear("user_id_set")
        }
    }

    fun onPaymentMethodAdded() {
        AnalyticsLogger.logMessage("payment_method_added")
    }

    fun sendEhailCompleted() {
        AnalyticsLogger.logMessage("ehail_completed")
    }

    fun sendStreetHailCompleted() {
        AnalyticsLogger.logMessage("street_hail_completed")
    }

    fun sendInviteEvent() {
        AnalyticsLogger.logMessage("invite")
    }

    fun sendBookingEvent() {
        AnalyticsLogger.logMessage("booking")
    }

    fun trackPromoAdded() {
        AnalyticsLogger.logMessage("promo_added")
    }

    companion object {
        private const val TAG = "SingularWrapper"
        private const val KEY_PREFIX_NUMBER_OF_COMPLETED_RIDE = "number_of_completed_ride"
        private const val KEY_RIDE_FEE = "ride_fee"

        /** Saves the paid amount as the fee reported with the next completed-ride event. */
        @JvmStatic
        fun logPurchase(amount: Double) {
            AppDependencies.prefs.edit().putString(KEY_RIDE_FEE, amount.toString()).apply()
        }
        
        /** records ride completion, updating the count via preferences and sending the analytic event. */
        @JvmStatic
        fun recordRideCompletion(preferences: SharedPreferences) {
            // The count is kept per user id, e.g. "number_of_completed_ride_42", so each user has
            // their own milestones.
            val completedRideKey = KEY_PREFIX_NUMBER_OF_COMPLETED_RIDE + "_" + AppDependencies.userDataRepository.id
            var numberOfCompletedRides = preferences.getInt(completedRideKey, 0)
            // Incremented before the milestone lookup, so the first ride yields 1 and maps to
            // first_completed_ride.
            numberOfCompletedRides++
            preferences.edit().apply {
                putInt(completedRideKey, numberOfCompletedRides)
                apply()
            }
            // With no saved fee the default "0" gives 0.0; an unparseable fee is logged and also
            // sent as 0.0.
            val rideFeeStr = preferences.getString(KEY_RIDE_FEE, "0")
            val rideFeeDollars = try {
                rideFeeStr!!.toDouble()
            } catch (e: NumberFormatException) {
                LogUtils.log("Failed to parse saved ride fee: ", rideFeeStr, TAG)
                0.0
            }
            // The fee is cleared after reading so a later ride never reports it again.
            preferences.edit().apply {
                remove(KEY_RIDE_FEE)
                apply()
            }
            val currentCity = AppDependencies.bookingRepository.pickupLocation
            val cityName = if (currentCity == null) "unknown" else currentCity.cityForRequest
            
            val jsonObject = JSONObject()
            // A put failure is only logged; both events are still sent with whatever fields were
            // set.
            try {
                jsonObject.put("last_city_booked", cityName)
                jsonObject.put("ride_revenue", rideFeeDollars)
            } catch (e: JSONException) {
                Logger2.logException(TAG, "", e)
            }
            
            // Milestone event for each of the first five completed rides
            val eventName = when (numberOfCompletedRides) {
                1 -> "first_completed_ride"
                2 -> "second_completed_ride"
                3 -> "third_completed_ride"
                4 -> "fourth_completed_ride"
                5 -> "fifth_completed_ride"
                else -> null
            }
            // From the sixth ride on, only the generic event goes out.
            if (eventName != null) {
                // user is completing their first, second, third, fourth, or fifth ride, send individual event
                AnalyticsLogger.sendJson(eventName, jsonObject)
            }
            
            // Now send a generic event for _any_ completed ride
            AnalyticsLogger.sendJson("completed_ride", jsonObject)
        }
    }
}
