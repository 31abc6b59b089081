package userprefs

import android.content.Context

import app.protocol.ClientParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import corruption.CorruptionHandler

import datastore.prefs.EmptyMigrationsProvider
import datastore.prefs.PreferencesDataStoreDelegate

import serialization.SerializerWrapper

import store.DataStore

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
        produceCorruptionHandler = CorruptionHandler { ClientParameters.getDefaultInstance() },
        migrationsProvider = EmptyMigrationsProvider,
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    )
}
