/*
 * Sealed outcomes of entering a pairing code: opening the paired ride, PayPal data collection,
 * subsidy, metadata, payment and phone-verification errors, drop-off selection, readiness to pair,
 * and reconciliation of booking blocks.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.BookingBlocks

sealed class PairingCodeViewState {
    class ShowActiveRide(val rideId: Int, val pairingCode: String?, val playSound: Boolean) : PairingCodeViewState()

    class CollectPayPalData(val clientToken: String?) : PairingCodeViewState()

    /**
     * The title and message both default to null, so callers may construct it with no arguments.
     */
    class PairingFailed(val title: String? = null, val message: String? = null) : PairingCodeViewState()

    class PairingSubsidyNoPersonalPayment : PairingCodeViewState()

    class PairingSubsidyZeroBalance : PairingCodeViewState()

    class PairingSubsidyError(val error: String?) : PairingCodeViewState()

    class PairingWithPayPalFailed : PairingCodeViewState()

    class LaunchDropoffSelection : PairingCodeViewState()

    class FillMetadata() : PairingCodeViewState()

    class MetadataError : PairingCodeViewState()

    class NeedToVerifyPhone : PairingCodeViewState()

    class ReadyToPair(val additionalInfoAdded: Boolean) : PairingCodeViewState()

    class CashNotAllowedError() : PairingCodeViewState()

    class NoPaymentError() : PairingCodeViewState()

    /**
     * This is the only variant that carries booking data, and it holds the unresolved blocks as
     * given.
     */
    class Reconcile(val unresolvedBlocks: BookingBlocks.UnresolvedBlocks) : PairingCodeViewState()
}
