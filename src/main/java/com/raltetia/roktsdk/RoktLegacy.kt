package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import app.text.FontSetupResult
import com.raltetia.roktsdk.internal.dagger.singleton.AppComponent
import com.raltetia.roktsdk.internal.widget.RoktImplementation
import domain.PlacementModel
import io.ExperiencesViewState
import result.Result
import java.lang.ref.WeakReference

/**
 * Entry point of the legacy (view based) placement engine, used for the embedded [WidgetLegacy] and
 * for hosts that are not plain Android. Every call is handed to the engine [RoktImplementation].
 */
object RoktLegacy {

    internal val roktImplementation = RoktImplementation()

    /** The engine's singleton component; null until init has run. */
    internal val appComponent: AppComponent?
        get() = roktImplementation.appComponent

    @JvmStatic
    @JvmOverloads
    fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontSetupResult: FontSetupResult? = null,
    ) = roktImplementation.init(roktTagId, appVersion, activity.application, activity, fontSetupResult)

    @JvmStatic
    @JvmOverloads
    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontSetupResult: FontSetupResult? = null,
    ) = roktImplementation.init(roktTagId, appVersion, application, null, fontSetupResult)

    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktLegacyCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: Result<ExperiencesViewState>?,
    ) = roktImplementation.execute(viewName, attributes, callback, placeholders, experienceModel)

    internal fun execute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktLegacyCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        eventCallback: RoktLegacyEventCallback,
        experienceModel: Result<PlacementModel>,
    ) = roktImplementation.execute2Step(viewName, attributes, callback, placeholders, eventCallback, experienceModel)

    /** True while a state bag is stored for the execute. */
    internal fun isExecuteSuccess(executeId: String): Boolean = roktImplementation.isExecuteSuccess(executeId)

    @JvmStatic
    fun setEnvironment(environment: Environment) = roktImplementation.setEnvironment(environment)

    @JvmStatic
    fun setFrameworkType(frameworkType: SdkFrameworkType) = roktImplementation.setFrameworkType(frameworkType)

    interface RoktLegacyCallback {
        fun onLoad()
        fun onUnload(reason: UnloadReasons)
        fun onShouldShowLoadingIndicator()
        fun onShouldHideLoadingIndicator()
        fun onFirstPositiveEngagement(id: String, roktEventHandler: RoktLegacyEventHandler)
        fun onPositiveEngagement(id: String)
        fun onPlacementInteractive(id: String)
        fun onPlacementReady(id: String)
        fun onPlacementClosed(id: String)
        fun onPlacementCompleted(id: String)
        fun onPlacementFailure(id: String?)
        fun onOfferEngagement(id: String)
    }

    /**
     * Given with a first positive engagement; the host passes back the attributes it fulfilled.
     */
    fun interface RoktLegacyEventHandler {
        fun setFulfillmentAttributes(attributes: Map<String, String>)
    }

    fun interface RoktLegacyEventCallback {
        fun onEvent(eventType: RoktLegacyEventType, roktEventHandler: RoktLegacyEventHandler)
    }

    enum class RoktLegacyEventType {
        FirstPositiveEngagement,
    }

    /** Same names as [Rokt.UnloadReasons], which are matched to these by name. */
    enum class UnloadReasons {
        NO_OFFERS,
        FINISHED,
        TIMEOUT,
        NETWORK_ERROR,
        NO_WIDGET,
        INIT_FAILED,
        UNKNOWN_PLACEHOLDER,
        UNKNOWN,
    }

    sealed class Environment {
        object Prod : Environment()
        object ProdDemo : Environment()
        object Stage : Environment()
        object Test : Environment()
        data class Custom(val url: String) : Environment()
    }

    sealed class SdkFrameworkType {
        object Android : SdkFrameworkType()
        object Cordova : SdkFrameworkType()
        object Flutter : SdkFrameworkType()
        object ReactNative : SdkFrameworkType()
        object Maui : SdkFrameworkType()
    }
}

/**
 * Hands the legacy engine's event to the host's [Rokt.RoktEventCallback]; the host's fulfilled
 * attributes go back through the legacy handler.
 */
internal class LegacyExecute2StepEventCallback(
    private val roktEventCallback: Rokt.RoktEventCallback,
) : RoktLegacy.RoktLegacyEventCallback {
    override fun onEvent(eventType: RoktLegacy.RoktLegacyEventType, roktEventHandler: RoktLegacy.RoktLegacyEventHandler) {
        roktEventCallback.onEvent(
            Rokt.RoktEventType.valueOf(eventType.name),
            Rokt.RoktEventHandler(roktEventHandler::setFulfillmentAttributes),
        )
    }
}
