package com.garsatia.threeDS2.main.common.utils.root

import rootcheck.RootChecker
import sdklog.Logger

class RootCheckerNative(private val logger: Logger) : RootChecker {

    private var libraryLoaded: Boolean = false

    override fun isLibraryLoaded(): Boolean {
        return libraryLoaded
    }

    companion object {
        /**
         * canonicalName is null for anonymous and local classes; the fallback keeps the log tag
         * non-null.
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

    /**
     * These external functions throw UnsatisfiedLinkError if the library failed to load;
     * isLibraryLoaded reports that state.
     */
    private external fun checkForRoot(pathArray: Array<Any>): Boolean
    private external fun fetchNativeKey(name: String): String
    private external fun setLogDebugMessages(logDebugMessages: Boolean)

    override fun checkRoot(pathArray: Array<Any>): Boolean = checkForRoot(pathArray)

    override fun setDebugLogging(logDebugMessages: Boolean) {
        setLogDebugMessages(logDebugMessages)
    }

    override fun fetchKey(name: String): String {
        return fetchNativeKey(name)
    }

}
