/*
 * Handles a successful partner experience. With no plugins, it reports a NO_WIDGET unload and a
 * placement failure, then returns. Otherwise, for each plugin it records tokens by instance GUID,
 * then acts on the display preset: full-screen and bottom-sheet presets start a modal activity, a
 * null preset reports failure, and any other preset prefetches the layout and publishes a success
 * state. If any plugin was shown, one layout fetch follows the loop.
 */
package com.raltetia.roktsdk

import kotlinx.serialization.encodeToString
import network.model.LayoutDisplayPreset
import network.model.PartnerExperienceResponse

internal suspend fun RoktViewModel.handleSuccessResponse(
    experience: PartnerExperienceResponse
) {
    // Any branch that shows a plugin sets this flag. It gates the single fetch after the loop.
    var callImpressionForWidget = false
    if (experience.plugins.isNullOrEmpty()) {
        getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
        getRoktEventListeners().forEach { it.onEvent(RoktEvent.PlacementFailure()) }
        return
    } else {
        for (pluginContainerV2 in experience.plugins.orEmpty()) {
            val plugin2 = pluginContainerV2.plugin
            val config = plugin2.config
            // handlePlatformEvents reads these tokens back by event key, covering the plugin, each
            // slot and each offer's creative.
            tokenMap[config.instanceGuid] = config.token
            config.slots.forEach {
                tokenMap[it.instanceGuid] = it.token
                it.offer?.creative?.let { creative ->
                    tokenMap[creative.instanceGuid] = creative.token
                }
            }
            when (config.displayPreset) {
                LayoutDisplayPreset.FullScreen, LayoutDisplayPreset.BottomSheet -> {
                    setEffect {
                        RoktSdkContract.Effect.StartModalActivity(
                            activity = applicationStateRepository.currentActivity,
                            partnerDataInfo =
                            partnerInfo.copy(fullScreen = config.displayPreset == LayoutDisplayPreset.FullScreen),
                            pluginId = plugin2.id
                        )
                    }
                    callImpressionForWidget = true
                }
                // A null preset reports failure, but the loop still goes on to the remaining
                // plugins.
                null -> {
                    handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                }
                else -> {
                    // With several embedded plugins, each iteration overwrites plugin and state,
                    // so the last one wins.
                    plugin = plugin2
                    // With more than one plugin, only the plugin whose id matches is serialized.
                    // For example, three plugins produce a response holding just one.
                    experienceResponse = if ((experience.plugins?.size ?: 0) > 1) {
                        json.encodeToString(
                            experience.copy(plugins = experience.plugins?.filter { it.plugin.id == plugin.id })
                        )
                    } else {
                        json.encodeToString(experience)
                    }
                    pluginViewState = roktLayoutRepository.prefetch(
                        partnerInfo.viewName,
                        partnerInfo.attributes,
                        partnerInfo.partnerCacheConfig,
                        plugin.id
                    )
                    setSuccessState(
                        RoktSdkContract.SdkViewState(
                            experienceResponse = experienceResponse,
                            viewState = pluginViewState?.toRoktViewState()
                        )
                    )
                    callImpressionForWidget = true
                }
            }
        }
        // This fetch runs once after all plugins, and never when every preset was null.
        if (callImpressionForWidget) {
            roktLayoutRepository.fetch(
                partnerInfo.viewName,
                partnerInfo.attributes,
                partnerInfo.partnerCacheConfig
            )
        }
    }
}
