/*
 * Sealed set of commands the home screen receives: which ride or booking to open, dialogs to show,
 * street-hail and pairing-subsidy errors, and a generated QR code image.
 */
package com.drabevia.android.taximagic.view.state

import android.graphics.drawable.Drawable

/**
 * Only some variants carry data, and the rest are markers matched by type; each instance is a new
 * object, so two equal-looking states never compare equal.
 */
sealed class HomeViewState {

    class ShowInStreetHailRide(val rideId: Int) : HomeViewState()
    class ShowADVBBooking(val rideId: Int) : HomeViewState()
    class ShowProgress: HomeViewState()
    class ShowRebookDialog(val messageId: Int): HomeViewState()
    class ShowRebookErrorDialog(val message: String?): HomeViewState()
    class ShowActiveRide(val rideId: Int): HomeViewState()
    class ShowADVBWarningText(val message: String?): HomeViewState()
    class LaunchStreetHailDropoffSelection: HomeViewState()
    class ShowStreetHailCodeScreen: HomeViewState()
    class FillMetadata: HomeViewState()
    class PairingSubsidyZeroBalance: HomeViewState()
    class PairingSubsidyNoPersonalPayment: HomeViewState()
    class PairingSubsidyError(val error: String?): HomeViewState()
    class StreetHailCashNotAllowedError: HomeViewState()
    class StreetHailNoPaymentError: HomeViewState()
    class MetadataError: HomeViewState()
    /**
     * The drawable is nullable, so the view must handle a missing QR image.
     */
    class QrCodeSuccess(val qrCodeDrawable: Drawable?): HomeViewState()
}
