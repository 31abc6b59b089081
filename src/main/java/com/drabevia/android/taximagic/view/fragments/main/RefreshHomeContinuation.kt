/*
 * Suspend callable that only shows the activity's progress dialog with no message.
 */
package com.drabevia.android.taximagic.view.fragments.main

import com.drabevia.android.taximagic.view.activity.HomeActivity

class RefreshHomeContinuation(
    private val fragment: HomeActivity,
) {
    suspend operator fun invoke() {
        fragment.showProgressDialog(null)
    }
}
