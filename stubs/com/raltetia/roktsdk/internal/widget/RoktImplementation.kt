// Stand-in for the legacy (view based) placement engine of the offers SDK, which is not in the tree: it keeps the init settings and answers every execute with "no offers".
package com.raltetia.roktsdk.internal.widget

import android.app.Activity
import android.app.Application
import app.text.FontSetupResult
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.WidgetLegacy
import com.raltetia.roktsdk.internal.dagger.singleton.AppComponent
import com.raltetia.roktsdk.internal.dagger.singleton.AppModule
import com.raltetia.roktsdk.internal.dagger.singleton.DaggerAppComponent
import com.raltetia.roktsdk.internal.dagger.singleton.RoktAppConfig
import domain.PlacementModel
import io.ExperiencesViewState
import java.lang.ref.WeakReference
import result.Result

class RoktImplementation {

    /** Built by [init]; null before. */
    var appComponent: AppComponent? = null
        private set

    /** Set by the component's inject. */
    var applicationStateRepository: ApplicationStateRepository? = null

    var roktTagId: String? = null
        private set
    var appVersion: String? = null
        private set
    var fontSetupResult: FontSetupResult? = null
        private set
    var environment: RoktLegacy.Environment = RoktLegacy.Environment.Prod
        private set
    var frameworkType: RoktLegacy.SdkFrameworkType = RoktLegacy.SdkFrameworkType.Android
        private set

    /** Each call takes the latest settings; the activity, when given, is only the host's. */
    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        activity: Activity?,
        fontSetupResult: FontSetupResult?,
    ) {
        this.roktTagId = roktTagId
        this.appVersion = appVersion
        this.fontSetupResult = fontSetupResult
        val appConfig = RoktAppConfig(
            application = application,
            clientPackageName = application.packageName,
            appVersion = appVersion,
            roktTagId = roktTagId,
            frameworkType = frameworkType,
        )
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(baseUrl(environment), appConfig))
            .build()
            .also { it.inject(this) }
    }

    /**
     * This stand-in has no engine to render offers with: the loading indicator is hidden and the
     * placement unloads at once, so the placeholders stay empty.
     */
    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktLegacy.RoktLegacyCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: Result<ExperiencesViewState>?,
    ) {
        callback.onShouldHideLoadingIndicator()
        callback.onUnload(unloadReason(experienceModel))
    }

    /** As [execute]; the event callback is never called, as no offer is engaged with. */
    internal fun execute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktLegacy.RoktLegacyCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        eventCallback: RoktLegacy.RoktLegacyEventCallback,
        experienceModel: Result<PlacementModel>,
    ) {
        callback?.onShouldHideLoadingIndicator()
        callback?.onUnload(unloadReason(experienceModel))
    }

    fun isExecuteSuccess(executeId: String): Boolean =
        applicationStateRepository?.getPlacementStateBag(executeId) != null

    fun setEnvironment(environment: RoktLegacy.Environment) {
        this.environment = environment
    }

    fun setFrameworkType(frameworkType: RoktLegacy.SdkFrameworkType) {
        this.frameworkType = frameworkType
    }

    private fun unloadReason(experienceModel: Result<*>?): RoktLegacy.UnloadReasons =
        when {
            appComponent == null -> RoktLegacy.UnloadReasons.INIT_FAILED
            experienceModel is Result.Error -> RoktLegacy.UnloadReasons.UNKNOWN
            else -> RoktLegacy.UnloadReasons.NO_OFFERS
        }

    /** The API host of each environment, as the SDK's current path uses them. */
    private fun baseUrl(environment: RoktLegacy.Environment): String =
        when (environment) {
            RoktLegacy.Environment.Prod -> "https://mobile-api.raltetia.com"
            RoktLegacy.Environment.ProdDemo -> "https://mobile-api-demo.raltetia.com"
            RoktLegacy.Environment.Stage -> "https://mobile-api.stage.raltetia.com"
            RoktLegacy.Environment.Test -> ""
            is RoktLegacy.Environment.Custom -> environment.url
        }
}
