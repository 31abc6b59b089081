package app.di2

import android.content.SharedPreferences
import app.keys.KeyStorage
import app.provider.Factory
import dagger.internal.Provider
import app.secure.prefs.SecurePreferences

/**
 * Provides the secure preferences built from the shared preferences and the key store manager
 *
 */
class EncryptedPreferencesProvider(module: MatchHolder, tokensProvider: Provider<*>, keyManagerProvider: Provider<*>) : Factory {
    val tokensProvider = tokensProvider
    val keyManagerProvider = keyManagerProvider
    /**
     * The tokens provider must return SharedPreferences and the key manager provider a KeyStorage.
     * Each call wraps them in a new SecurePreferences.
     */
    override fun get(): Any {
        val sharedPreferences = tokensProvider.get() as SharedPreferences
        val keyManager = keyManagerProvider.get() as KeyStorage
        return SecurePreferences(sharedPreferences, keyManager)
    }
}
