/*
 * Singleton Dagger component for the application scope, built from the application and lifecycle
 * modules and two component dependencies. Its factory takes the SDK and data components and binds
 * the caller's mutable listener map under the RoktEventListenerMap qualifier. The inject method
 * fills RoktInternalImplementation's injected members.
 */
package com.raltetia.roktsdk.di.application

import app.di.SdkComponent
import data.api.DataComponent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktInternalImplementation
import com.raltetia.roktsdk.di.RoktEventListenerMap
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    dependencies = [SdkComponent::class, DataComponent::class],
    modules = [
        ApplicationModule::class,
        LifecycleModule::class,
    ],
)
internal interface ApplicationComponent : AppProvider {

    @Component.Factory
    interface Factory {
        fun create(
            commonProvider: SdkComponent,
            dataProvider: DataComponent,
            @BindsInstance @RoktEventListenerMap
            roktEventListenerMap: MutableMap<String, RoktEventListener>
        ): ApplicationComponent
    }

    fun inject(roktInternalImplementation: RoktInternalImplementation)
}
