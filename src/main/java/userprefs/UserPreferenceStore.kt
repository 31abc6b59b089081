package userprefs

import android.content.Context

import app.protocol.ClientParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler

import datastore.prefs.EmptyMigrationsProvider
import datastore.prefs.PreferencesDataStoreDelegate

import serialization.SerializerWrapper

/**
 * Holds the [ClientParameters] data store for a [Context].
 */
object UserPreferenceStore {

    /**
     * Property delegate for creating and accessing the [ClientParameters] DataStore.
     * Uses [PreferencesDataStoreDelegate] to manage the DataStore instance,
     * defining its serializer, corruption handler, migrations provider, and scope.
     */
    internal val Context.userPreferenceStore: DataStore<ClientParameters> by PreferencesDataStoreDelegate(
        serializer = SerializerWrapper(),
        corruptionHandler = ReplaceFileCorruptionHandler { ClientParameters.getDefaultInstance() },
        produceMigrations = EmptyMigrationsProvider,
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    )
}
