package com.drabevia.android.taximagic.view.fragments.main

import com.drabevia.android.taximagic.view.activity.AddressSearchActivity

/**
 * Suspend callable that hides the progress dialog and then opens the address search in DROPOFF
 * mode through the fragment's launcher.
 */
class DropoffSearchContinuation(
    private val fragment: HomeFragment
) {
    suspend operator fun invoke() {
        fragment.hideProgressDialog()
        // If the fragment has no context, only the dialog is hidden and no search is launched.
        fragment.context?.let {
            val intent = AddressSearchActivity.createIntent(
                context = it,
                searchMode = AddressSearchActivity.SearchMode.DROPOFF
            )
            fragment.addressSearchLauncher.launch(intent)
        }
    }
}
