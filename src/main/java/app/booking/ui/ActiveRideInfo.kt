/*
 * Mutable display state for an active ride screen: visibility flags, preformatted texts, driver
 * and cab details and a cab search progress state. Every property has a default, so callers can
 * build an instance with no arguments and set only what they need.
 */
package app.booking.ui

import com.drabevia.android.taximagic.view.state.CabSearchViewState

data class ActiveRideInfo(
    var isInfoVisible: Boolean = true,
    var titleText: String? = null,
    var subtitleText: String? = null,
    var searchProgressState: CabSearchViewState? = null,
    var etaText: String? = null,
    var pickupInstructionsVisible: Boolean = false,
    var isChangeDropoffVisible: Boolean = false,
    var isPaymentMethodChangeAllowed: Boolean = false,
    var isAddressInfoVisible: Boolean = true,
    var isCabInfoVisible: Boolean = false,
    var driverPhotoUrl: String? = null,
    var driverName: String? = null,
    var cabNumberLbl: String? = null,
    var cabNumber: String? = null,
    var colorMakeModel: String? = null,
    var isChatVisible: Boolean = false,
    var isCallDriverVisible: Boolean = false,
    var isMessageDriverVisible: Boolean = false,
    var isTaxiFinderVisible: Boolean = false,
    var tipsText: String? = null,
    var isTipsEditable: Boolean = false,
    var fareText: String? = null,
    var copayText: String? = null,
    var isShareRideStatusVisible: Boolean = false,
    var payment: String? = null
) {
    /**
     * Only turns the address section off; nothing here turns it back on, so restoring it means
     * assigning isAddressInfoVisible directly.
     */
    fun hideAddressInfo() {
        this.isAddressInfoVisible = false
    }

    /**
     * Shows the cab section, which is hidden by default.
     */
    fun showCabInfo() {
        this.isCabInfoVisible = true
    }

    /**
     * Hides the whole info section, which is visible by default.
     */
    fun hideInfo() {
        this.isInfoVisible = false
    }
}
