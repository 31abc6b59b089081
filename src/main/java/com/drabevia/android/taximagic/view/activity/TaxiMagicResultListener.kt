/*
 * Handles an activity result for any TaxiMagicBaseFragmentActivity. RESULT_OK calls
 * onConnectionRestored on the host, and every other result code is ignored.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

internal class TaxiMagicResultListener(private val host: TaxiMagicBaseFragmentActivity<*>) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            host.onConnectionRestored()
        }
    }

}
