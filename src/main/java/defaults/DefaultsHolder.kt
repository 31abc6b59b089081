package defaults

import utils.DefaultsModule

/**
 * Holds the SDK's defaults module from initialize on; ThreeDS2Service.initializeComponents sets it, and
 * the service's component reads it when it injects the service.
 */
class DefaultsHolder private constructor() {

    var module: DefaultsModule? = null

    /** The module set by initialize; asking before that is a programming error. */
    fun get(): DefaultsModule = checkNotNull(module) { "DefaultsModule is not set: the SDK was not initialized" }

    companion object {
        val instance: DefaultsHolder = DefaultsHolder()
    }
}
