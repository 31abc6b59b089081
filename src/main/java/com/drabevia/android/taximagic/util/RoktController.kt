/*
 * Collects booking details from the screens through the WidgetView methods: payment method,
 * profile type and drop-off names. It turns them, with the user's data and location, into the
 * attribute map of a Rokt ad request. Two render methods pick an ehail or pair-and-pay view name,
 * production or staging by endpoint settings, and both go through executeAd. adIsLoading and
 * autoCloseWhenShown are shared with RoktCallbackHandler: executeAd sets the first, close either
 * closes at once or defers through the second, and the handler clears both on load or unload.
 */
package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideLoadCallback
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideRoktHideCallback
import com.drabevia.android.taximagic.view.fragments.main.AdVisibilityCallback
import com.drabevia.android.taximagic.view.fragments.main.FareRefresher
import com.drabevia.android.taximagic.view.fragments.main.HideLoadingCallback
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.Widget
import logging.Logger2
import java.lang.ref.WeakReference
import java.util.Locale

class RoktController : WidgetView {
    private var pairingDropoffPoiName: String? = null
    private var ehailDropoffType: String? = null
    private var ehailDropoffPoiName: String? = null
    private var userProfileType: String? = null
    private var payment: CSPaymentMethod? = null
    /**
     * True from executeAd until the handler reports a load or unload, or until execute throws.
     */
    private var adIsLoading: Boolean = false
    /**
     * Set by close while an ad is loading. The handler's onLoad then closes the ad and clears this
     * flag.
     */
    private var autoCloseWhenShown: Boolean = false
    // The SDK holds the execute's callback only weakly; this keeps the latest one alive.
    private var callbackHandler: RoktCallbackHandler? = null

    companion object {
        private const val TAG = "RoktController "

        private const val VIEW_NAME_PAIR_AND_PAY_PRODUCTION = "RoktExperience"
        private const val VIEW_NAME_PAIR_AND_PAY_STAGING = "RoktStagingExperience"
        private const val VIEW_NAME_EHAIL_PRODUCTION = "RoktEhail"
        private const val VIEW_NAME_EHAIL_STAGING = "RoktStagingEhail"
    }

    fun getAutoCloseWhenShown(): Boolean = autoCloseWhenShown

    fun clearAdIsLoading() {
        adIsLoading = false
    }

    fun clearAutoCloseWhenShown() {
        autoCloseWhenShown = false
    }

    override fun hideWidget() {
        // Clears every stored booking detail, so the next request carries none of the earlier
        // values.
        userProfileType = null
        ehailDropoffType = null
        ehailDropoffPoiName = null
        pairingDropoffPoiName = null
        payment = null
    }

    override fun selectPaymentMethod(payment: CSPaymentMethod?, isBusiness: Boolean) {
        Logger2.debug(TAG, "setBookingData userProfileType = $userProfileType, payment = $payment")
        // Only the profile kind is kept as text: true maps to business and false to personal.
        userProfileType = if (isBusiness) "business" else "personal"
        this.payment = payment
    }

    override fun showWidgetMessage(dropoffPoiName: String?) {
        Logger2.debug(TAG, "setPairingDropoffData dropoffPoiName = $dropoffPoiName")
        pairingDropoffPoiName = dropoffPoiName
    }

    override fun bindPaymentAdapter(type: CurbLocationItem.LocationType?, dropoffPoiName: String?) {
        Logger2.debug(TAG, "setEhailDropoffData type = $type, dropoffPoiName = $dropoffPoiName")
        // Location types other than work, home and airport, including null, leave the type null.
        ehailDropoffType = when(type) {
            CurbLocationItem.LocationType.WORK -> "work"
            CurbLocationItem.LocationType.HOME -> "home"
            CurbLocationItem.LocationType.AIRPORT -> "airport"
            else -> null
        }
        ehailDropoffPoiName = dropoffPoiName
    }

    override fun init() {
        try {
            // The tag id comes from string resources. Any exception from init or from enabling
            // logging is logged and never reaches the caller.
            val roktTagId = TaxiMagicApplication.application.getString(R.string.rokt_tag_id)
            Rokt.init(roktTagId, TaxiMagicApplication.application.getAppVersion(), TaxiMagicApplication.application,
                callback = InitCallback()
            )
            Rokt.setLoggingEnabled(true)
        } catch (e: Exception) {
            Logger2.error(TAG, "Rokt init failed", e)
        }
    }

    override fun renderWidget(
        view: Widget?,
        location: CurbLocation?,
        id: Int,
        taxiNumber: String?,
        onLoad: ActiveRideLoadCallback?,
        onHideLoading: HideLoadingCallback?,
        onUnload: ActiveRideRoktHideCallback?,
    ) {
        // Production endpoints get the live ehail view. Any other environment gets the staging
        // one.
        val viewName = if (AppDependencies.endpointSettings.isProductionEnvironment) VIEW_NAME_EHAIL_PRODUCTION else VIEW_NAME_EHAIL_STAGING
        executeAd(location, id, taxiNumber, viewName, view, onLoad, onHideLoading, onUnload)
    }

    override fun renderWidgetWithCallbacks(
        view: Widget?,
        location: CurbLocation?,
        id: Int,
        taxiNumber: String?,
        onLoad: FareRefresher?,
        onHideLoading: AdVisibilityCallback?,
    ) {
        val viewName = if (AppDependencies.endpointSettings.isProductionEnvironment) VIEW_NAME_PAIR_AND_PAY_PRODUCTION else VIEW_NAME_PAIR_AND_PAY_STAGING
        // The visibility callback fills the unload slot, so it receives true only on a FINISHED
        // unload. No hide-loading callback is passed.
        executeAd(location, id, taxiNumber, viewName, view, onLoad, null, onHideLoading)
    }

    override fun close() {
        Logger2.info(TAG, "close adIsLoading: $adIsLoading")
        // The deferred flag is acted on in RoktCallbackHandler.onLoad and dropped on unload.
        if (adIsLoading) {
            // Closing is deferred until the ad has finished loading
            autoCloseWhenShown = true
        } else {
            Rokt.close()
        }
    }

    fun executeAd(location: CurbLocation?, id: Int, taxiNumber: String?, viewName: String, view: Widget?, onLoad: Function0<*>?, onHideLoading: Function0<*>?, onUnload: ((Boolean) -> Unit)?) {
        Logger2.debug(TAG, "executeEmbedded")
        // Read once into a local before the request is built.
        val pairingDropoffPoiName = this.pairingDropoffPoiName
        Logger2.debug(TAG, "execute view: $view")
        // Set before execute, so a close arriving while the ad loads is deferred instead of sent
        // at once.
        adIsLoading = true
        // These base attributes are always present. A null location, user id or taxi number
        // becomes an empty string; for example, a null location gives an empty zipcode and
        // country. sandbox is the string "true" outside production.
        val attributes = mutableMapOf(
            "language" to Locale.getDefault().language,
            "email" to AppDependencies.userDataRepository.email,
            "sandbox" to (!AppDependencies.endpointSettings.isProductionEnvironment).toString(),
            "firstname" to AppDependencies.userDataRepository.firstName,
            "lastname" to AppDependencies.userDataRepository.lastName,
            "mobile" to AppDependencies.userDataRepository.phoneNumber,
            "zipcode" to (location?.postalCode ?: ""),
            "country" to (location?.countryCode ?: ""),
            "curbuserid" to (AppDependencies.userDataRepository.id ?: ""),
            "confirmationref" to id.toString(),
            "taxinumber" to (taxiNumber?: ""),
        )
        // Optional attributes are added only when known. paymentNetwork also needs a credit-card
        // payment with a brand.
        userProfileType?.let { attributes["usertype"] = it }
        pairingDropoffPoiName?.let { attributes["destinationname"] = it }
        payment?.let { paymentMethod ->
            paymentMethod.type?.let { attributes["paymenttype"] = it }
            if (paymentMethod.isCreditCard()) {
                paymentMethod.brand?.let { attributes["paymentNetwork"] = it }
            }
        }

        Logger2.info(TAG, "Try to show Rokt ad with viewName: $viewName, attributes: $attributes")

        try {
            // Each execute replaces the stored handler. The optional lambdas are wrapped to
            // discard their results. A given widget is passed under RoktEmbedded1 wrapped in a
            // WeakReference; with no widget the map is null.
            Rokt.execute(viewName, attributes,
                RoktCallbackHandler(this, onUnload, onLoad?.let { { it() } }, onHideLoading?.let { { it() } }).also { callbackHandler = it },
                view?.let { hashMapOf("RoktEmbedded1" to WeakReference(it)) })
        } catch (e: Exception) {
            // A failed execute resets both flags and reports an unfinished unload, as the handler
            // would.
            Logger2.error(TAG, "Rokt execute failed", e)
            adIsLoading = false
            autoCloseWhenShown = false
            onUnload?.invoke(false)
        }
    }

    /**
     * Only logs whether SDK initialisation succeeded.
     */
    class InitCallback : Rokt.RoktInitCallback {
        override fun onInitComplete(success: Boolean) {
            Logger2.debug(TAG, "Rokt received init completed $success")
        }
    }
}
