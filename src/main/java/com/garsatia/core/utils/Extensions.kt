/*
 * Defines the protobuf-backed DataStore for user preferences as a Context extension, so every
 * caller shares one store for the same file.
 */
package com.garsatia.core.utils

import android.content.Context

import com.garsatia.core.transaction.model.UserPreference
import com.garsatia.core.utils.protoSerializers.UserPreferenceSerializer

import androidx.datastore.dataStore

import androidx.datastore.core.DataStore

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler

object Extensions {

    // Falls back to the default preferences when the stored file is corrupted
    val corruptionHandler = ReplaceFileCorruptionHandler<UserPreference> { UserPreference.getDefaultInstance() }

    /**
     * The dataStore delegate keeps a single instance per process. Opening a second DataStore over
     * this file would break its single-writer rule.
     */
    val Context.userPreferenceStore: DataStore<UserPreference> by dataStore(
        fileName = "user_prefs.pb",
        serializer = UserPreferenceSerializer,
        corruptionHandler = corruptionHandler
    )

}
