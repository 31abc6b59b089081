/*
 * Sealed set of top-level destinations for the main screen, from loading and welcome to home,
 * profile, payments, active ride, OTP verification and pairing. Each variant fixes through its
 * constructor whether it may be shown while logged out.
 */
package com.drabevia.android.taximagic.view.state

/**
 * Only ShowLoading, ShowWelcomeScreen and LoadingFailed pass true, and every other variant passes
 * false.
 */
sealed class MainViewState(
        val availableForLoggedOut: Boolean
) {

    class ShowLoading : MainViewState(true)
    class ShowWelcomeScreen : MainViewState(true)
    class ShowHomeScreen : MainViewState(false)

    class ShowProfile : MainViewState(false)
    class ShowRideHistoryScreen : MainViewState(false)

    class ShowPayments : MainViewState(false)
    class ShowPromos : MainViewState(false)
    class ShowAddressSearchScreen: MainViewState(false)
    class ShowTOS : MainViewState(false)

    class ShowRefferal : MainViewState(false)

    /**
     * Only rideId is required: the chat launch defaults to off and the driver details default to
     * null.
     */
    class ShowActiveRide(
            val rideId: Int,
            val launchChat: Boolean = false,
            val driverName: String? = null,
            val vehiclePlateColorMakeModel: String? = null
    ) : MainViewState(false)

    /**
     * The retry counts and the exhausted-retries error are var, so a held instance can be updated
     * in place; userId is private and cannot be read from outside the class.
     */
    class ShowOTPVerification(
            private val userId: String?,
            val token: String,
            val email: String?,
            val phone: String?,
            var remainingRetriesSms: Int?,
            var remainingRetriesEmail: Int?,
            var exhaustedRetriesError: String? = null
    ) : MainViewState(false)

    /**
     * It has the same contact fields as ShowOTPVerification but carries no token.
     */
    class ShowOTPVerificationForFailedInitialSms(
        private val userId: String?,
        val email: String?,
        val phone: String?
    ) : MainViewState(false)

    class ShowAddPayment() : MainViewState(false)

    class ShowPairAndPayRide(
            val rideId: Int,
            val pairingCode: String?
    ) : MainViewState(false)

    class ShowCoamScreen : MainViewState(false)

    /**
     * For loading failed cases
     */
    class LoadingFailed(val title: String? = null, val message: String? = null) : MainViewState(true)

    class AutoLogoutForINTLUser() : MainViewState(false)

    class ShowLegalScreen: MainViewState(false)

    class ShowSupportScreen : MainViewState(false)
}
