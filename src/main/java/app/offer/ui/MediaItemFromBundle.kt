/*
 * Rebuilds a media3 DRM configuration from a Bundle keyed by the DrmConfiguration field names,
 * with defaults for fields that are absent. The companion holds a separate helper for the start of
 * composable lambdas, which checks a scope argument and opens a replaceable group on the given
 * composer.
 */
package app.offer.ui

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.media3.common.Bundleable
import androidx.media3.common.MediaItem
import app.scope.ScopeHost
import java.util.UUID
import kotlin.jvm.internal.Intrinsics

class MediaItemFromBundle : Bundleable.Creator<Bundleable> {
    override fun fromBundle(bundle: Bundle): Bundleable {
        // The scheme is required: a missing string throws from !!, and a malformed one makes
        // UUID.fromString throw.
        val uuid = UUID.fromString(bundle.getString(MediaItem.DrmConfiguration.FIELD_SCHEME)!!)

        val licenseUri = bundle.getParcelable<Uri>(MediaItem.DrmConfiguration.FIELD_LICENSE_URI)

        // A missing headers bundle becomes Bundle.EMPTY and then an empty map. Otherwise only
        // String values are copied, so keys holding other types are dropped.
        val headersBundle =
            bundle.getBundle(MediaItem.DrmConfiguration.FIELD_LICENSE_REQUEST_HEADERS) ?: Bundle.EMPTY
        val licenseRequestHeaders: Map<String, String> = if (headersBundle === Bundle.EMPTY) {
            emptyMap()
        } else {
            val headers = HashMap<String, String>()
            if (headersBundle !== Bundle.EMPTY) {
                for (key in headersBundle.keySet()) {
                    val value = headersBundle.getString(key)
                    if (value != null) {
                        headers[key] = value
                    }
                }
            }
            headers
        }

        // Flags missing from the bundle default to false, and missing track types default to an
        // empty list.
        val multiSession = bundle.getBoolean(MediaItem.DrmConfiguration.FIELD_MULTI_SESSION, false)
        val playClearContentWithDefaultLicenseUri = bundle.getBoolean(
            MediaItem.DrmConfiguration.FIELD_PLAY_CLEAR_CONTENT_WITH_DEFAULT_LICENSE_URI,
            false,
        )
        val forceDefaultLicenseUri =
            bundle.getBoolean(MediaItem.DrmConfiguration.FIELD_FORCE_DEFAULT_LICENSE_URI, false)
        val forcedSessionTrackTypes =
            bundle.getIntegerArrayList(MediaItem.DrmConfiguration.FIELD_FORCED_SESSION_TRACK_TYPES)
                ?: ArrayList()
        val keySetId = bundle.getByteArray(MediaItem.DrmConfiguration.FIELD_KEY_SET_ID)

        return MediaItem.DrmConfiguration.Builder(uuid)
            .setLicenseUri(licenseUri)
            .setLicenseRequestHeaders(licenseRequestHeaders)
            .setMultiSession(multiSession)
            .setForceDefaultLicenseUri(forceDefaultLicenseUri)
            .setPlayClearContentWithDefaultLicenseUri(playClearContentWithDefaultLicenseUri)
            .setForcedSessionTrackTypes(forcedSessionTrackTypes)
            .setKeySetId(keySetId)
            .build()
    }

    companion object {
        // Shared prologue of composable lambdas: checks the receiver and opens a replaceable group.
        @JvmStatic
        fun checkReceiverAndStartGroup(
            number: Number,
            scope: ScopeHost.Scope?,
            name: String,
            composer: Composer,
            key: Int,
        ) {
            number.toInt()
            // Throws when scope is null, reporting name as the parameter name.
            Intrinsics.checkNotNullParameter(scope, name)
            // The caller must close the group opened here with a matching endReplaceableGroup, or
            // the composer's group structure is left unbalanced.
            composer.startReplaceableGroup(key)
        }
    }
}
