package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import n0.a_2

internal class TaxiMagicResultListener(private val host: TaxiMagicBaseFragmentActivity<*>) : a_2<ActivityResult> {
    override fun a(result: ActivityResult) {
        // Any other result code, including a cancel, leaves the activity untouched.
        if (result.resultCode == Activity.RESULT_OK) {
            host.onConnectionRestored()
        }
    }

}
