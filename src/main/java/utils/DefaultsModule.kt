package utils

import android.content.Context
import intents.ChallengeIntentStore

/**
 * The SDK's defaults: the per-scheme challenge screen intents, one store for the SDK's life.
 */
class DefaultsModule(val context: Context) {
    val cacheStore: ChallengeIntentStore by lazy { ChallengeIntentStore() }
}
