package com.drabevia.android.taximagic.view.activity

import logging.Logger2

/** Opens [MainActivity] with the auto-logout flag when the observed value is true. */
class AutoLogoutObserver(private val activity: TaxiMagicBaseFragmentActivity<*>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        Logger2.logInfo("TaxiMagicBaseFragmentActivity", "autoLogoutEventLiveData $value")
        // A false value is only logged, and no activity is opened.
        if (value) {
            activity.startActivity(
                MainActivity.newIntent(activity).putExtra("auto_logout", true)
            )
        }
    }
}
