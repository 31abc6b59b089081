package com.drabevia.android.taximagic.view.fragments.main

class RefreshHomeContinuation(
    private val fragment: HomeFragment,
) {
    /**
     * Shows the progress dialog and returns; nothing here dismisses it.
     */
    suspend operator fun invoke() {
        fragment.showProgressDialog(null)
    }
}
