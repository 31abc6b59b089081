package com.drabevia.android.taximagic.activeride

import com.drabevia.android.taximagic.view.state.CabSearchViewState

/**
 * What the active ride's info slider shows: title and search progress, addresses or ETA, driver
 * and cab, tips, fare and payment.
 */
data class SliderInfo(
    val isVisible: Boolean = true,
    val title: String? = null,
    val subtitle: String? = null,
    val cabSearchState: CabSearchViewState? = null,
    val eta: String? = null,
    val showPickupInstructions: Boolean = false,
    val showAddresses: Boolean = true,
    val canChangeDropoff: Boolean = false,
    val showDriverInfo: Boolean = false,
    val driverPhotoUrl: String? = null,
    val driverName: String? = null,
    val cabNumberLabel: String? = null,
    val cabNumber: String? = null,
    val isCabArrived: Boolean = false,
    val colorMakeModel: String? = null,
    val isChatEnabled: Boolean = false,
    val isCallEnabled: Boolean = false,
    val isMessageEnabled: Boolean = false,
    val tips: String? = null,
    val canEditTips: Boolean = false,
    val coPay: String? = null,
    val upfrontFare: String? = null,
    val isShareStatusVisible: Boolean = false,
    val paymentMethod: String? = null,
    val canSwitchPayment: Boolean = false,
)
