/*
 * Per-widget component that builds a legacy widget's view model and injects it, with a
 * WidgetAnimator, into a WidgetLegacy. The widget module makes the state bag from the app
 * component's application state repository. The widget data and the placement callback are both
 * derived from that one bag. Objects are created lazily on the first inject and then kept for the
 * component's lifetime.
 */
package com.raltetia.roktsdk.internal.dagger.widget

import com.raltetia.roktsdk.WidgetLegacy
import com.raltetia.roktsdk.WidgetLegacy_MembersInjector
import com.raltetia.roktsdk.internal.dagger.singleton.AppComponent
import com.raltetia.roktsdk.internal.util.WidgetAnimator
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel
import javax.inject.Provider

class DaggerWidgetComponent private constructor(
    private val appComponent: AppComponent,
    private val widgetModule: WidgetModule,
) {
    // Widget-scoped: one of each per component
    private val placementStateBag by lazy {
        // Created at most once per component, so the widget data and the callback below share one
        // state bag.
        widgetModule.provideExecuteStateBag(appComponent.applicationStateRepository())
    }
    private val roktWidgetViewModel by lazy {
        // Also lazy, so every inject through this component hands out the same view model.
        RoktWidgetViewModel(
            widgetModule.provideActivity(),
            widgetModule.provideWidgetData(placementStateBag),
            widgetModule.providePlacementViewCallback(placementStateBag),
        )
    }

    fun inject(widget: WidgetLegacy) {
        // Unlike the view model provider, the animator provider builds a new WidgetAnimator on
        // each call.
        WidgetLegacy_MembersInjector.create(
            Provider { roktWidgetViewModel },
            Provider { WidgetAnimator() },
        ).injectMembers(widget)
    }

    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var widgetModule: WidgetModule? = null

        /**
         * A null value is accepted here, but build then fails because it needs both the app
         * component and the widget module.
         */
        fun appComponent(appComponent: AppComponent?): Builder = apply { this.appComponent = appComponent }

        fun widgetModule(widgetModule: WidgetModule): Builder = apply { this.widgetModule = widgetModule }

        /**
         * checkNotNull throws IllegalStateException naming whichever of the two was not set.
         */
        fun build(): DaggerWidgetComponent = DaggerWidgetComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(widgetModule) { "WidgetModule must be set" },
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
