/*
 * Singleton component built from AppModule and NetworkModule that also exposes
 * GlobalSharedComponent and injects RoktImplementation.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import com.raltetia.roktsdk.internal.widget.RoktImplementation
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [
    AppModule::class,
    NetworkModule::class,
])
interface AppComponent : GlobalSharedComponent {
    fun inject(roktImpl: RoktImplementation)
}
