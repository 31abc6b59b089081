/*
 * Handles choosing an address result: the keyboard is hidden and a progress dialog shown before
 * the view model handles the item.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.view.adapters.CurbLocationItem

internal class AddressSearchSelectListener(private val host: AddressSearchActivity) : Function1<CurbLocationItem, Unit> {
    override fun invoke(it: CurbLocationItem) {
        host.hideKeyboard()
        host.showProgressDialog(null)
        host.viewModel.handleItemClick(it)
    }
}
