package prefs

import utils.PreferencesModule

/**
 * Holds the SDK's preferences module from initialize on; ThreeDS2Service.initializeComponents sets it, and
 * the service's component reads it when it injects the service.
 */
class PreferenceHolder private constructor() {

    var module: PreferencesModule? = null

    /** The module set by initialize; asking before that is a programming error. */
    fun get(): PreferencesModule = checkNotNull(module) { "PreferencesModule is not set: the SDK was not initialized" }

    companion object {
        val instance: PreferenceHolder = PreferenceHolder()
    }
}
