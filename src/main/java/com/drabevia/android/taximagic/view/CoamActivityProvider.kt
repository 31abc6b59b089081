package com.drabevia.android.taximagic.view

import android.app.Activity
import com.drabevia.android.taximagic.AppDependencies

/**
 * Provides the current activity.
 */

object CoamActivityProvider : () -> Activity? {

    /**
     * The result may be null, so callers must handle there being no current activity.
     */
    override fun invoke(): Activity? {
        // Acquire latest activity
        return AppDependencies.currentActivity()
    }
}
