package deviceinfo

import utils.DeviceInfoModule

/**
 * Holds the SDK's device info module from initialize on; ThreeDS2Service.initializeComponents sets it, and
 * the service's component reads it when it injects the service.
 */
class DeviceInfoHolder private constructor() {

    var module: DeviceInfoModule? = null

    /** The module set by initialize; asking before that is a programming error. */
    fun get(): DeviceInfoModule = checkNotNull(module) { "DeviceInfoModule is not set: the SDK was not initialized" }

    companion object {
        val instance: DeviceInfoHolder = DeviceInfoHolder()
    }
}
