/*
 * Declares the event, state and effect types for the SDK view. Events cover initial loads and
 * selected UI or platform events. SdkViewState pairs the raw experience response with an optional
 * core view state, and Effects describe actions such as opening links or starting a modal
 * activity.
 */
package com.raltetia.roktsdk

import android.app.Activity
import app.event.PlatformEvent
import app.event.UiEvent
import app.experience.ui.CoreViewState
import java.lang.ref.WeakReference

internal class RoktSdkContract {
    sealed class Event {
        object ComposableInitialLoad : Event()
        object XmlInitialLoad : Event()
        data class ViewStateChanged(val viewState: CoreViewState) : Event()
        data class UxEventSelected(val event: UiEvent) : Event()
        data class PlatformEventSelected(val events: List<PlatformEvent>) : Event()
    }

    data class SdkViewState(
        val experienceResponse: String,
        val viewState: CoreViewState?,
    )

    sealed class Effect {
        class OpenUrlExternal(val openLink: UiEvent.OpenUrl) : Effect()
        class OpenUrlInternal(val openLink: UiEvent.OpenUrl) : Effect()
        object CloseLayout : Effect()
        /**
         * The activity is held through a WeakReference, so this effect does not keep it alive, and
         * the reference may be cleared before use.
         */
        class StartModalActivity(
            val activity: WeakReference<Activity?>,
            val partnerDataInfo: PartnerDataInfo,
            val pluginId: String,
        ) : Effect()
    }
}
