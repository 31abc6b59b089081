/*
 * Handles an activity result. When it is RESULT_OK and carries a CurbLocation under
 * updated_dropoff, it shows a progress dialog and passes the result Intent to the view model's
 * changeDropoff.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.data.model.network.CurbLocation

class DropoffUpdateResultListener(val fragment: ActiveRideFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val result = activityResult.data?.getSerializableExtra(
                "updated_dropoff"
            ) as CurbLocation?

            if (result != null) {
                fragment.showProgressDialog(null)
                // The parsed location only decides whether to continue, and changeDropoff receives
                // the whole Intent rather than that location.
                fragment.viewModel.changeDropoff(activityResult.data)
            }
        }
    }
}
