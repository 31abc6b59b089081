/*
 * Supplies, depending on the constructor chosen, either an app-private SharedPreferences file or
 * an SdkInfoRepository. Each constructor stores a private inner factory, and get() delegates to
 * it, so every call re-runs that factory's work. The preferences path first prepares the
 * "my_secret_shared_prefs" file. It then picks the regular or the testing file depending on
 * InitFlags.initialized.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import app.flow.Codec
import app.logging.Logger2
import app.provider.ApplicationHolder
import app.provider.Factory
import dagger.internal.Provider
import app.provider.ProviderChecks
import sdkinfo.SdkInfoRepository
import di.AppComponent
import scope.InitFlags

/**
 * Provides either the SDK shared preferences or the SDK info repository, depending on the constructor used
 */
class SharedPreferencesProvider : Factory {

    // Concrete implementations with their specific dependencies
    private class AppInstance(
        private val applicationHolder: ApplicationHolder,
        private val loggerWrapperProvider: Provider<*>
    ) : Factory {
        override fun get(): Any {
            val application = applicationHolder.application
            val loggerWrapper = loggerWrapperProvider.get() as Logger2

            // Clears the old shared preferences file
            val companion = MatchHolder.Companion
            val sharedPreferenceName = "my_secret_shared_prefs"
            // A failure here is logged and swallowed, so the method still goes on to return
            // preferences.
            try {
                companion.prepareSharedPrefs(application, sharedPreferenceName)
            } catch (e: Exception) {
                loggerWrapper.error(companion.TAG, "Failed to clear shared preferences")
            }

            val sharedPreferencesPath = "my-3ds-shared-preference"
            val testingSharedPreferencesPath = "my-3ds-shared-preference-testing"
            // Declared without a value; Kotlin requires each branch below to assign it exactly
            // once.
            val tokensSharedPrefs: SharedPreferences
            if (!InitFlags.initialized.get()) {
                // MODE_PRIVATE makes the file readable only by this app (or apps sharing its user
                // ID).
                tokensSharedPrefs = application.getSharedPreferences(sharedPreferencesPath, Context.MODE_PRIVATE)
            } else {
                try {
                    // As above, a preparation failure is only logged, and the testing file is
                    // still opened.
                    companion.prepareSharedPrefs(application, testingSharedPreferencesPath)
                } catch (e: Exception) {
                    loggerWrapper.error(companion.TAG, "Failed to create shared pref directory")
                }
                tokensSharedPrefs =
                    application.getSharedPreferences(testingSharedPreferencesPath, Context.MODE_PRIVATE)
            }
            ProviderChecks.checkProvided(tokensSharedPrefs)
            return tokensSharedPrefs
        }
    }

    private class BuilderInstance(
        private val appComponentApplicationContextProvider: AppComponent.ApplicationContextProvider,
        private val appComponentKotlinxCodecProvider: Provider<*>
    ) : Factory {
        override fun get(): Any {
            // The context provider's result is cast to Logger2; a mismatching type throws a
            // ClassCastException here.
            val appComponentApplicationContextProvider1 = appComponentApplicationContextProvider.get() as Logger2
            val appComponentKotlinxCodecProvider1 = appComponentKotlinxCodecProvider.get() as Codec
            return SdkInfoRepository(appComponentApplicationContextProvider1, appComponentKotlinxCodecProvider1)
        }
    }

    constructor(module: MatchHolder, applicationHolder: ApplicationHolder, loggerWrapperProvider: Provider<*>) {
        this.factory = AppInstance(applicationHolder, loggerWrapperProvider)
    }

    constructor(
        appComponentApplicationContextProvider: AppComponent.ApplicationContextProvider,
        appComponentKotlinxCodecProvider: Provider<*>
    ) {
        this.factory = BuilderInstance(appComponentApplicationContextProvider, appComponentKotlinxCodecProvider)
    }

    /**
     * Assigned in both constructors, so it is always initialized before get() can run.
     */
    private val factory: Factory

    override fun get(): Any {
        return factory.get()
    }
}
