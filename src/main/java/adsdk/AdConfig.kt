package adsdk

import com.quarera.ad.Environment

/**
 * Host-app values the in-ride ad SDK asks for: environment, API credentials and the targeting
 * data of the signed-in user (ad.sdk.AdSdk.curbAdDelegate).
 */
interface AdConfig {
    fun appVersion(): String

    fun environment(): Environment

    fun apiToken(): String

    val apiKey: String
    val email: String
    val firstName: String
    val lastName: String
    val phone: String
    val latitude: Double?
    val longitude: Double?

    fun paymentType(): String?
}
