/*
 * Declares a contract only, with no implementation and no shared state: lifecycle-named hooks, a
 * push token, ride and screen-state events, and user and curb-location data that an implementing
 * class receives. Many arguments are nullable strings or numbers, so each implementation must
 * accept null for them. The interface sets no order of calls.
 */
package com.drabevia.android.taximagic.util

import android.content.Intent
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.User
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.data.model.util.RideStatusCode

/**
 * The marketing-engagement tracker: AnalyticsEventBridge forwards app events to it and
 * CleverTapHelper sends them on as CleverTap events and profile updates.
 */
interface LeanplumHelper {
    fun hideKeyboard()

    /**
     * onStart, onPause, onResume and onStop carry lifecycle names, but nothing here makes callers
     * send them in that order.
     */
    fun onStart()

    fun onPause()

    fun onResume()

    fun onStop()

    /**
     * Latitude and longitude arrive as raw doubles; nothing at this level checks their range.
     */
    fun startLocationTracking(context: TaxiMagicApplication, lat: Double, lng: Double)

    fun updateStatusText(paymentType: String?, toAirport: Boolean)

    fun setPushToken(token: String)

    fun onStreetHailCompleted(serviceType: String?, paymentType: String)

    fun refreshMap()

    fun setRefreshing(isAirport: Boolean)

    fun onAutoLogoutTriggered()

    fun launchIntent(intent: Intent?)

    fun hideEmptyState()

    fun setCardVisible(visible: Boolean)

    fun resetMap()

    fun setLoading(canShow: Boolean)

    fun showProgress()

    fun showSearching()

    fun hideDriverInfo()

    fun showConfirmation(userId: String?, email: String?, cellPhone: String?)

    fun showPrompt(userId: String?, email: String?, cellPhone: String?)

    fun showErrorDialog(tripCategory: String?, paymentType: String?)

    fun showMessage(curbPercentBonus: String?, loginBonusDollars: String?)

    fun showCancelled()

    fun showPickupAddress(paymentDescription: String)

    fun clearRideState()

    /**
     * Unlike the other ride events, this one takes the RideStatusCode itself rather than strings
     * or flags.
     */
    fun onRideCancelled(rideStatusCode: RideStatusCode)

    fun showEta(value: String?)

    fun setMapEnabled(isNotEmpty: Boolean)

    fun showDestination(curbCreditDollars: String?, curbCreditDescription: String?)

    fun showNoDriver()

    fun setVisible(pairingSuccess: Boolean)

    fun showTitle(userId: String)

    fun setButtonEnabled(paymentDescription: String, isNew: Boolean)

    /**
     * pickupEtaSeconds, fareEstimate and promoValue are nullable, so a ride with no ETA, fare or
     * promo must still be accepted.
     */
    fun showRideDetails(isAdvb: Boolean, selectedCarType: String, pickupCity: String?, isAirport: Boolean, pickupEtaSeconds: Int?, fareEstimate: Double?, promoValue: Double?)

    fun showBookingForm()

    fun hideBookingForm()

    fun onArRideMissed()

    fun showFareEstimate(reason: String)

    fun showCompleted()

    fun showDriverInfo()

    fun hideLoading()

    fun bindApplication(app: TaxiMagicApplication)

    fun showCurbLocation(curbLocation: CurbLocation)

    fun showUser(user: User)
}
