/*
 * Forwards each incoming deep link to MainActivity. The launch intent is passed to
 * cleverTapHelper, its data URI is copied onto a fresh MainActivity intent, and this activity
 * finishes right after starting it.
 */
package com.drabevia.android.taximagic.view.activity

import android.content.Intent
import android.os.Bundle
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityMainBinding
import logging.Logger2

class DeepLinkForwardActivity : TaxiMagicBaseFragmentActivity<ActivityMainBinding>() {
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger2.debug(TAG, "onNewIntent")
        handleIntent()
    }

    fun handleIntent() {
        AppDependencies.cleverTapHelper.launchIntent(getIntent())
        Logger2.debug(TAG, "handleIntent: " + getIntent().data)
        val intent: Intent = MainActivity.createIntent(this)
        intent.setData(getIntent().data)
        startActivity(intent)
        // MainActivity fades in while this activity fades out through the finish override.
        overridePendingTransition(R.anim.activity_fade_in, 0)
        finish()
    }

    companion object {
        private const val TAG = "DeepLinkForwardActivity"
    }
}
