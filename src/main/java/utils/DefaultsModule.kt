package utils

import android.content.Context
import intents.CacheStore

/**
 * The SDK's defaults: the per-scheme challenge screen intents, one store for the SDK's life.
 */
class DefaultsModule(val context: Context) {
    val cacheStore: CacheStore by lazy { CacheStore() }
}
