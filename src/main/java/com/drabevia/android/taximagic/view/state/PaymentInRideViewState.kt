/*
 * Sealed results of paying during a ride and of loading the credits for a ride, with the credits
 * held as a nullable BigDecimal.
 */
package com.drabevia.android.taximagic.view.state

import java.math.BigDecimal

sealed class PaymentInRideViewState {

    class PaymentSuccess : PaymentInRideViewState()

    class PaymentFailed(val message: String?) : PaymentInRideViewState()

    class CreditsForRideLoaded(val availableCredits: BigDecimal?) : PaymentInRideViewState()

    class CreditsForRideLoadingFailed : PaymentInRideViewState()
}
