/*
 * Host apps call the SDK through static methods. init takes a tag with an activity or application;
 * execute or execute2Step shows a placement; events and globalEvents observe it; and setters
 * choose the environment and framework type. Only setLoggingEnabled is handled here, by setting a
 * flag. The nested callbacks, enums and Environment classes are the types these calls take and
 * report.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import kotlinx.coroutines.flow.Flow
import java.lang.ref.WeakReference

/**
 * Public entry point of the SDK. Every call is handed to the one [RoktInternalImplementation].
 */
object Rokt {

    /**
     * Created when Rokt is first accessed, so every call below reaches the same instance.
     */
    internal val roktImplementation = RoktInternalImplementation()

    /**
     * Read by the SDK's logger; off until the host turns it on.
     */
    @Volatile
    internal var isLoggingEnabled: Boolean = false
        /**
         * Only setLoggingEnabled changes it; it is volatile so a logger on another thread sees the
         * new value without locking.
         */
        private set

    @JvmStatic
    @JvmOverloads
    fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: RoktInitCallback? = null,
    ) = roktImplementation.init(roktTagId, appVersion, activity, fontPostScriptNames, fontFilePathMap, callback)

    /**
     * Takes the same parameters and defaults as the Activity form, with an Application in place of
     * the activity.
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: RoktInitCallback? = null,
    ) = roktImplementation.init(roktTagId, appVersion, application, fontPostScriptNames, fontFilePathMap, callback)

    @JvmStatic
    @JvmOverloads
    fun execute(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktCallback? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) = roktImplementation.execute(
        viewName,
        attributes,
        callback,
        placeholders,
        fontTypefaces = fontTypefaces,
        config = config,
    )

    /**
     * Unlike execute, callback and roktEventCallback have no defaults, so every overload still
     * requires both.
     */
    @JvmStatic
    @JvmOverloads
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) = roktImplementation.execute2Step(viewName, attributes, callback, placeholders, roktEventCallback, fontTypefaces, config)

    /**
     * Events of the placements executed under [viewName].
     */
    @JvmStatic
    fun events(viewName: String): Flow<RoktEvent> = roktImplementation.events(viewName)

    /**
     * Events that are not tied to one view, such as [RoktEvent.InitComplete].
     */
    @JvmStatic
    fun globalEvents(): Flow<RoktEvent> = roktImplementation.events(isGlobal = true)

    @JvmStatic
    fun close() = roktImplementation.close()

    @JvmStatic
    fun setEnvironment(environment: Environment) = roktImplementation.setEnvironment(environment)

    @JvmStatic
    fun setFrameworkType(frameworkType: SdkFrameworkType) = roktImplementation.setFrameworkType(frameworkType)

    @JvmStatic
    fun setLoggingEnabled(enable: Boolean) {
        // Takes effect at once; nothing is forwarded to the implementation.
        isLoggingEnabled = enable
    }

    interface RoktCallback {
        fun onLoad()
        fun onUnload(reason: UnloadReasons)
        fun onShouldShowLoadingIndicator()
        fun onShouldHideLoadingIndicator()
    }

    fun interface RoktInitCallback {
        fun onInitComplete(success: Boolean)
    }

    /**
     * Receives an event of RoktEventType together with a RoktEventHandler for sending attributes
     * back.
     */
    fun interface RoktEventCallback {
        fun onEvent(eventType: RoktEventType, roktEventHandler: RoktEventHandler)
    }

    enum class RoktEventType {
        FirstPositiveEngagement,
    }

    /**
     * Given to the host with an engagement event; the host passes back the attributes it fulfilled.
     */
    class RoktEventHandler(private val onSendAttributes: (Map<String, String>) -> Unit) {
        /**
         * Each call runs the function given at construction with the host's map, so the SDK
         * decides what happens to the attributes.
         */
        fun setFulfillmentAttributes(attributes: Map<String, String>) = onSendAttributes(attributes)
    }

    enum class UnloadReasons {
        NO_OFFERS,
        FINISHED,
        TIMEOUT,
        NETWORK_ERROR,
        NO_WIDGET,
        INIT_FAILED,
        UNKNOWN_PLACEHOLDER,
        /**
         * UNKNOWN is both a reason of its own and the fallback of from.
         */
        UNKNOWN;

        companion object {
            /**
             * Reasons are matched by name; a name without a constant here is UNKNOWN.
             */
            fun from(name: String): UnloadReasons = entries.firstOrNull { it.name == name } ?: UNKNOWN
        }
    }

    /**
     * Prod through TestDcui are singletons compared by identity; Custom is a data class, so two
     * Custom values with the same url are equal.
     */
    sealed class Environment {
        object Prod : Environment()
        object ProdDemo : Environment()
        object Stage : Environment()
        object Test : Environment()
        object TestDcui : Environment()
        data class Custom(val url: String) : Environment()
    }

    enum class SdkFrameworkType {
        Android,
        Cordova,
        Flutter,
        ReactNative,
        Maui,
    }
}
