/*
 * Application component that builds one ApplicationStateRepository and one PreferenceUtil at
 * construction and returns those same instances from every accessor. inject copies that repository
 * into a RoktImplementation. Instances come only through builder(), and its build fails unless an
 * AppModule was set.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import com.raltetia.roktsdk.internal.util.PreferenceUtil
import com.raltetia.roktsdk.internal.widget.ApplicationStateRepository
import com.raltetia.roktsdk.internal.widget.RoktImplementation

class DaggerAppComponent private constructor(appModule: AppModule) : AppComponent {
    // Singletons of this component
    private val applicationStateRepository = ApplicationStateRepository()
    /**
     * The module's context is read at construction, so the preferences file is opened once per
     * component.
     */
    private val preferenceUtil = PreferenceUtil(appModule.context())

    override fun applicationStateRepository(): ApplicationStateRepository = applicationStateRepository

    override fun preferenceUtil(): PreferenceUtil = preferenceUtil

    override fun inject(roktImpl: RoktImplementation) {
        // The engine gets the same repository instance the accessor returns, so state written
        // through either one is seen by both.
        roktImpl.applicationStateRepository = applicationStateRepository
    }

    class Builder internal constructor() {
        private var appModule: AppModule? = null

        fun appModule(appModule: AppModule): Builder = apply { this.appModule = appModule }

        /**
         * checkNotNull throws IllegalStateException with this message when appModule was never
         * set.
         */
        fun build(): AppComponent =
            DaggerAppComponent(checkNotNull(appModule) { "AppModule must be set" })
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
