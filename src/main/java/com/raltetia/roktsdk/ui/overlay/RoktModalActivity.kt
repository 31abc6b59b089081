/*
 * Shows an overlay. startActivity packs a PartnerDataInfo and a plugin id into the intent, and
 * onCreate reads both back and renders OverlayContent through Compose, finishing at once if either
 * is missing. getParcelableCompat reads a Parcelable with the API-appropriate Bundle call.
 */
package com.raltetia.roktsdk.ui.overlay

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.raltetia.roktsdk.PartnerDataInfo

/**
 * Shows an overlay placement (full screen or bottom sheet) of an execute over the host's screen.
 */
class RoktModalActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // intent.extras can be null, and the extension then returns null, which leads to finish().
        val partnerDataInfo = intent.extras.getParcelableCompat<PartnerDataInfo>(EXTRA_PARTNER_DATA_INFO)
        val pluginId = intent.getStringExtra(EXTRA_PLUGIN_ID)
        // Without what to show there is nothing to do.
        if (partnerDataInfo == null || pluginId == null) {
            finish()
            return
        }
        // Built in each onCreate, so an activity recreated after a configuration change gets a new
        // instance.
        val overlayContent = OverlayContent(partnerDataInfo, pluginId, this)
        setContent { overlayContent.Content() }
    }

    companion object {
        private const val EXTRA_PARTNER_DATA_INFO = "partner_data_info"
        private const val EXTRA_PLUGIN_ID = "plugin_id"

        /**
         * The extra keys used here are the same constants onCreate reads.
         */
        fun startActivity(activity: Activity, partnerDataInfo: PartnerDataInfo, pluginId: String) {
            activity.startActivity(
                Intent(activity, RoktModalActivity::class.java)
                    .putExtra(EXTRA_PARTNER_DATA_INFO, partnerDataInfo)
                    .putExtra(EXTRA_PLUGIN_ID, pluginId),
            )
        }
    }
}

@Suppress("DEPRECATION")
inline fun <reified T : Parcelable> Bundle?.getParcelableCompat(key: String): T? {
    // TIRAMISU is API 33, which added the class-typed overload. Older versions fall back to the
    // deprecated untyped overload, hence the @Suppress.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        this?.let {
            return it.getParcelable(key, T::class.java)
        }
    } else {
        this?.let {
            return it.getParcelable(key)
        }
    }
    // Reached only when the bundle itself is null.
    return null
}
