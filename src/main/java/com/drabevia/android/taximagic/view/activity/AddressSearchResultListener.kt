/*
 * Forwards a tapped address search result straight to the host's view model, without keyboard or
 * progress handling.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.view.adapters.CurbLocationItem

internal class AddressSearchResultListener(private val host: AddressSearchActivity) : Function1<CurbLocationItem, Unit> {
    override fun invoke(it: CurbLocationItem) {
        host.viewModel.handleItemClick(it)
    }

}
