package com.drabevia.android.taximagic.repository

/**
 * The config options ConfigRepository stores, each with the option name the server sends.
 */
enum class Railgun(val key: String) {
    PASSENGER_APP_ADVANCE_BOOKING_ALERT_TIME("advanced_booking_alert_minutes"),
    PASSENGER_APP_ADVANCE_VISIBILITY_TIME("advanced_booking_visibility_minutes"),
    PASSENGER_APP_ADVANCE_START_BOOK("advanced_booking_start_book_minutes"),
    PAYPAL("paypal_enabled"),
    ENABLE_SHARE_REFERRAL("share_referral_code"),
    NYC_TERMS_URL("nyc_terms_url"),
    PASSENGER_APP_TOTAL_FARE_TITLE("passenger_app_total_fare_title"),
    PASSENGER_APP_TOTAL_FARE_DESCRIPTION("passenger_app_total_fare_description"),
    PASSENGER_APP_METERED_FARE_TITLE("passenger_app_metered_fare_title"),
    PASSENGER_APP_METERED_FARE_DESCRIPTION("passenger_app_metered_fare_description"),
    ASSIGNED_PROTIPS("assigned_protips"),
    NYC_TOS_URL("nyc_tos_url"),
    NYC_PAIR_AND_PAY("nyc_pair_and_pay"),
    NYC_ASAP("nyc_asap"),
    NYC_ADVANCED_BOOKING("nyc_advanced_booking"),
    SERVICE_TYPE_ESTIMATES_RETRY_LIMIT("service_type_estimates_retry_limit"),
    ESTIMATES_TIMEOUT("estimates_timeout"),
    PHONE_VERIFICATION("phone_verification_enabled"),
    ENABLE_POSITION_POLLING("enable_position_polling"),
    ENABLE_HOME_QR_CODE("enable_home_qr_code");

    companion object {
        /** The option sent under [key], or null for a name the app does not handle. */
        fun fromKey(key: String?): Railgun? = entries.firstOrNull { it.key == key }
    }
}
