/*
 * Builds intents keyed by string and lets callers add extras and flags to them later;
 * generateIntent must run first, since the other calls do nothing for an unknown key.
 */
package com.garsatia.threeDS2.main.common.utils.intentmanager

import android.content.Context
import android.content.Intent
import android.os.Bundle

class IntentManager : IntentManagerContract {
    override fun <T> generateIntent(context: Context, target: Class<T>, key: String) {
        // Replaces any intent already stored under the key.
        intents[key] = Intent(context, target)
    }

    override fun addExtrasToIntent(key: String, bundle: Bundle) {
        getIntent(key)?.putExtras(bundle)
    }

    override fun addFlagsToIntent(key: String, flags: Int) {
        getIntent(key)?.addFlags(flags)
    }

    override fun getIntent(key: String): Intent? {
        return intents[key]
    }

    private val intents = mutableMapOf<String, Intent>()
}
