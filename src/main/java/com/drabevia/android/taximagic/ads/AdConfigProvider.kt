package com.drabevia.android.taximagic.ads

import adsdk.AdConfig
import android.content.Context
import com.quarera.ad.Environment
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication

/**
 * Provides the configuration values needed for an Ad SDK instance.
 * For the production boolean value, checks [EndpointSettings.isProduction] to return the Ad SDK [Environment] of either [PROD] or [DEV].
 * For the payment method type, returns the type of the payment method on the last booking, or none if there is none.
 */
class AdConfigProvider(private val controller: AdController, private val context: Context) : AdConfig {
    /** See [TaxiMagicApplication.appVersion]. */
    override fun appVersion(): String = TaxiMagicApplication.application.getAppVersion()

    /** Environment of either [PROD] or [DEV] depending on [EndpointSettings.isProduction]. */
    override fun environment(): Environment = if (AppDependencies.endpointSettings.isProductionEnvironment) {
        // Evaluated on every call, so a change in endpoint settings applies on the next call. PROD
        // is returned only when the settings report production.
        Environment.PROD
    } else {
        // Every non-production endpoint maps to DEV, whatever backend it points at.
        Environment.DEV
    }

    /** The API Token needed for Ad SDK requests, kept in the strings constants file. */
    override fun apiToken(): String = context.getString(R.string.ad_api_token_dev)

    /** The API key needed for Ad SDK requests, kept in the strings constants file. */
    override val apiKey: String
        get() = context.getString(R.string.ad_api_key_dev)

    /** The currently signed in user's email. */
    override val email: String
        get() = controller.userDataRepository.email

    /** The currently signed in user's first name. */
    override val firstName: String
        get() = controller.userDataRepository.firstName

    /** The currently signed in user's last name. */
    override val lastName: String
        get() = controller.userDataRepository.lastName

    /** The currently signed in user's phone number. */
    override val phone: String
        get() = controller.userDataRepository.phoneNumber

    /** The currently signed in user's location latitude from location service. */
    override val latitude: Double?
        get() = controller.locationManager.getLatLng()?.latitude

    /** The currently signed in user's location longitude from location service. */
    override val longitude: Double?
        get() = controller.locationManager.getLatLng()?.longitude

    /** The type of the current booking's payment method, if any. */
    override fun paymentType(): String? = controller.bookingRepository.paymentMethod?.type
}
