/*
 * Lists the screens and outcomes a launch can lead to. Most cases carry no data, while
 * LoadingFailed and ShowActiveRide hold the values their screen needs.
 */
package com.drabevia.android.taximagic.view.state

sealed class LaunchViewState {
    class ShowWelcomeScreen : LaunchViewState()
    class ShowHomeScreen : LaunchViewState()
    class ShowRideHistoryScreen : LaunchViewState()
    class ShowLegalScreen : LaunchViewState()
    class ShowTOS : LaunchViewState()
    class ShowRefferal : LaunchViewState()
    class ShowSupportScreen : LaunchViewState()
    class ShowCoamScreen : LaunchViewState()
    class ShowPromos : LaunchViewState()
    class ShowPayments : LaunchViewState()
    class ShowAddPayment : LaunchViewState()
    class ShowProfile : LaunchViewState()
    /**
     * Title and message may both be null, and closeApp is true unless the caller passes false.
     */
    class LoadingFailed(
            val title: String? = null,
            val message: String? = null,
            val closeApp: Boolean = true
    ) : LaunchViewState()

    /**
     * launchChat is false unless the caller sets it.
     */
    class ShowActiveRide(
            val isStreethail: Boolean,
            val rideId: Int,
            val launchChat: Boolean = false
    ) : LaunchViewState()
}
