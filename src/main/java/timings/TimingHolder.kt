package timings

import utils.TimingsModule

/**
 * Holds the SDK's timings module from initialize on; ThreeDS2Service.initializeComponents sets it, and
 * the service's component reads it when it injects the service.
 */
class TimingHolder private constructor() {

    var module: TimingsModule? = null

    /** The module set by initialize; asking before that is a programming error. */
    fun get(): TimingsModule = checkNotNull(module) { "TimingsModule is not set: the SDK was not initialized" }

    companion object {
        val instance: TimingHolder = TimingHolder()
    }
}
