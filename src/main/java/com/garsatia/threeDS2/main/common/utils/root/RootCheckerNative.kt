/*
 * Wraps the "rootChecker" native library, which the initializer loads once per instance. It
 * exposes root and Magisk checks, lookup of natively stored keys by name, and a switch for native
 * debug logging. Each contract method forwards directly to its external function.
 */
package com.garsatia.threeDS2.main.common.utils.root

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract

class RootCheckerNative(private val logger: LogWrapperContract) : RootCheckerNativeContract {

    /**
     * The property initializer runs before the init block below, since Kotlin runs them in
     * declaration order, so a successful load leaves this true.
     */
    private var libraryLoaded: Boolean = false

    /**
     * Callers check this first because calling an external function whose library is not loaded
     * throws UnsatisfiedLinkError.
     */
    override fun wasNativeLibraryLoaded(): Boolean {
        return libraryLoaded
    }

    companion object {
        /**
         * canonicalName is null for local or anonymous classes, hence the fallback.
         */
        private val TAG = RootCheckerNative::class.java.canonicalName ?: "RootCheckerNative"
    }

    // Loads the native root checker; a failure is only logged and leaves libraryLoaded false.
    init {
        try {
            System.loadLibrary("rootChecker")
            libraryLoaded = true
        } catch (e: UnsatisfiedLinkError) {
            logger.d(TAG, e.message)
        }
    }

    private external fun checkForRoot(pathArray: Array<Any>): Boolean
    private external fun fetchNativeKey(name: String): String
    private external fun setLogDebugMessages(logDebugMessages: Boolean)
    private external fun isMagiskPresent(): Boolean

    override fun checkForRootNative(pathArray: Array<Any>): Boolean = checkForRoot(pathArray)

    override fun isMagiskPresentNative(): Boolean = isMagiskPresent()

    override fun setLogDebugMessagesNative(logDebugMessages: Boolean) {
        setLogDebugMessages(logDebugMessages)
    }

    override fun fetchNativelyStoredKey(name: String): String {
        return fetchNativeKey(name)
    }

}
