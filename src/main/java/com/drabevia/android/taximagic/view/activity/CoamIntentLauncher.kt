/*
 * Wraps a CoamActivity as a function that starts each Intent it receives as a new activity from
 * that activity.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent

class CoamIntentLauncher(private val coamActivity: CoamActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        coamActivity.startActivity(intent)
    }
}
