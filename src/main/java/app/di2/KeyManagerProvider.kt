/*
 * Assembles a new KeyManager on each get() from a logger, a native root checker and a random
 * generator, each resolved from its provider in that order at call time.
 */
package app.di2

import app.keys.KeyManager
import app.logging.Logger2
import app.provider.Factory
import dagger.internal.Provider
import app.random.RandomGenerator
import app.root.RootCheckerNative2

/**
 * Provides the key manager with the logger, the native root checker and the random numbers generator
 */
class KeyManagerProvider(module: MatchHolder, appLoggerProvider: Provider<*>, rootCheckerProvider: Provider<*>, randomNumbersProvider: Provider<*>) : Factory {
    val appLoggerProvider = appLoggerProvider
    val rootCheckerProvider = rootCheckerProvider
    val randomNumbersProvider = randomNumbersProvider
    override fun get(): Any {
        // The casts are not checked at construction; a provider that yields the wrong type fails
        // only when get() runs, with a ClassCastException.
        val logger = appLoggerProvider.get() as Logger2
        val rootChecker = rootCheckerProvider.get() as RootCheckerNative2
        val randomNumbers = randomNumbersProvider.get() as RandomGenerator
        return KeyManager(logger, rootChecker, randomNumbers)
    }
}
