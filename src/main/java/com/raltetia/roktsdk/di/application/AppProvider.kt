/*
 * Application-level dependency contract: the data and SDK components plus device configuration,
 * the application state repository and the event listener map.
 */
package com.raltetia.roktsdk.di.application

import app.di.SdkComponent
import data.api.DataComponent
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.di.RoktEventListenerMap

internal interface AppProvider : DataComponent, SdkComponent {
    val deviceConfigurationProvider: DeviceConfigurationProvider
    val applicationStateRepository: ApplicationStateRepository

    /**
     * JvmSuppressWildcards keeps the value type free of a Java wildcard, so the qualified map
     * binding matches this type.
     */
    @RoktEventListenerMap
    val roktEventListenerMap: Map<String, @JvmSuppressWildcards RoktEventListener?>
}
