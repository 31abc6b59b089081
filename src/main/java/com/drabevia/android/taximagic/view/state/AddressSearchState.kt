/*
 * Lists the events of an address search screen: list contents to show, pickup or dropoff chosen,
 * my-place search entered or left, and rejections of invalid locations.
 */
package com.drabevia.android.taximagic.view.state

import com.drabevia.android.taximagic.data.model.network.CurbLocation
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem

sealed class AddressSearchState {
    class ShowSearchMyPlace(val type: CurbLocationItem.LocationType, val location: CurbLocation?) :
        AddressSearchState()

    /**
     * ShowAutocompleteItems and ShowMainContent carry the same list type, and only the class tells
     * which view the items belong in.
     */
    class ShowAutocompleteItems(val items: List<CurbLocationItem>) : AddressSearchState()
    class ShowMainContent(val items: List<CurbLocationItem>) : AddressSearchState()

    class PickupSelected(val location: CurbLocation?) : AddressSearchState()

    class DropoffSelected(val location: CurbLocation?) : AddressSearchState()

    class CloseProfile : AddressSearchState()

    class SelectedMapAddressCheckSuccess(private val location: CurbLocation) :
        AddressSearchState()

    class CurrentLocationIsNotValid : AddressSearchState()

    class IncorrectAddressSelected : AddressSearchState()

    class ExitMyPlaceSearch : AddressSearchState()
}
