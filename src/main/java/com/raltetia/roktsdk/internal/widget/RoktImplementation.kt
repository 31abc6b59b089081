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
import com.raltetia.roktsdk.internal.requestutils.PlacementViewCallBack
import com.raltetia.roktsdk.internal.viewdata.OfferViewData
import com.raltetia.roktsdk.internal.viewdata.PlacementViewData
import com.raltetia.roktsdk.internal.viewdata.TextViewData
import domain.PlacementModel
import io.ExperiencesViewState
import java.lang.ref.WeakReference
import result.Result

/**
 * The legacy (view based) placement engine: keeps the init settings and the engine's component, and
 * draws the placements it is handed in the host's embedded widgets.
 */
class RoktImplementation {

    /** Built by [init]; null before. */
    var appComponent: AppComponent? = null
        private set

    /** Set by the component's inject. */
    var applicationStateRepository: ApplicationStateRepository? = null

    var environment: RoktLegacy.Environment = RoktLegacy.Environment.Prod
        private set
    var frameworkType: RoktLegacy.SdkFrameworkType = RoktLegacy.SdkFrameworkType.Android
        private set

    /** Each call builds the component anew from the latest settings; the activity and fonts are the new path's. */
    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        activity: Activity?,
        fontSetupResult: FontSetupResult?,
    ) {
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
     * The new path's view state carries no placements to draw: the loading indicator is hidden and
     * the placement unloads at once.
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

    /**
     * Each placement is kept in a state bag under its execute id and drawn in the placeholder its
     * selector names; with none, the placement unloads.
     */
    internal fun execute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktLegacy.RoktLegacyCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        eventCallback: RoktLegacy.RoktLegacyEventCallback,
        experienceModel: Result<PlacementModel>,
    ) {
        callback?.onShouldHideLoadingIndicator()
        val placements = if (experienceModel is Result.Success) experienceModel.data.placements else emptyList()
        val repository = applicationStateRepository
        if (repository == null || placements.isEmpty()) {
            callback?.onUnload(unloadReason(experienceModel))
            return
        }
        placements.forEach { placement ->
            val widget = placeholders?.get(placement.targetElementSelector)?.get()
            if (widget == null) {
                callback?.onUnload(RoktLegacy.UnloadReasons.UNKNOWN_PLACEHOLDER)
                return@forEach
            }
            val executeId = placement.config.instanceGuid
            val offers = placement.config.slots.mapNotNull { slot ->
                slot.offer?.let { offer -> OfferViewData(offer.creative.copy.values.map(::TextViewData)) }
            }
            repository.addPlacementStateBag(
                executeId,
                PlacementStateBag(viewCallback(placement.id, callback), eventCallback, PlacementViewData(null, offers = offers)),
            )
            widget.populateWidget(executeId, placement.id)
        }
    }

    /** What the placement's widget reports goes to the execute's callback, under the placement's id. */
    private fun viewCallback(id: String, callback: RoktLegacy.RoktLegacyCallback?) = object : PlacementViewCallBack {
        override fun onPlacementReady() {
            callback?.onPlacementReady(id)
        }

        override fun onLoad() {
            callback?.onLoad()
        }

        override fun onPlacementInteractive() {
            callback?.onPlacementInteractive(id)
        }

        override fun onUnload(reason: RoktLegacy.UnloadReasons) {
            callback?.onUnload(reason)
        }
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
