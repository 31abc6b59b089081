package com.garsatia.core.utils

import android.content.Context

import com.garsatia.core.transaction.model.UserPreference
import com.garsatia.core.utils.protoSerializers.UserPreferenceSerializer

import f1.dataStore

import g1.DataStore

import h1.ReplaceFileCorruptionHandler

object Extensions {

    // Falls back to the default preferences when the stored file is corrupted
    val corruptionHandler = ReplaceFileCorruptionHandler<UserPreference> { UserPreference.getDefaultInstance() }

    /**
     * Declaring the delegate once here means every Context reaches the same store for
     * user_prefs.pb.
     */
    val Context.userPreferenceStore: DataStore<UserPreference> by dataStore(
        fileName = "user_prefs.pb",
        serializer = UserPreferenceSerializer,
        corruptionHandler = corruptionHandler
    )

}
