/*
 * Dependency component for ThreeDS2Service that exposes inject for a service instance. initAndGet
 * asks DependencyGraph's factory to create the component from the provider's application context
 * and the given ThreeDS2Dependencies.
 */
package com.garsatia.threeds2service.di

import android.app.Application
import androidx.annotation.Keep
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider
import com.garsatia.threeds2service.ThreeDS2Service

internal interface ThreeDS2ServiceComponent : BaseComponent {
    fun inject(threeDS2Service: ThreeDS2Service)

    @Keep
    companion object {
        fun initAndGet(
            appProvider: ApplicationProvider,
            dependencies: ThreeDS2Dependencies
        ): ThreeDS2ServiceComponent {
            return DependencyGraph
                .factory()
                .create(
                    appProvider.applicationContext,
                    dependencies
                )
        }
    }

    /**
     * Takes the Application and the ThreeDS2Dependencies that initAndGet passes in.
     */
    internal interface ComponentFactory {
        fun create(
            application: Application,
            dependencies: ThreeDS2Dependencies
        ): ThreeDS2ServiceComponent
    }
}
