/*
 * Sets up the ad SDK's shared singleton at app startup. create stores the context on AdSdk, gives
 * each AdSdk property a new collaborator instance, and returns that same object as the
 * initializer's result.
 */
package com.quarera.ad.initializer

import android.content.Context

import androidx.startup.Initializer

import kotlin.collections.emptyList

import ad.placement.AdDownloader
import ad.placement.AdManager
import ad.placement.EventSendTimer

import ad.sdk.AdSdk

import device.DeviceInfoImpl

import ad.remote.AdRemoteRepository
import ad.remote.EventRepository

import storage.ConfigStorage

class DependencyInitializer : Initializer<AdSdk> {

    override fun create(context: Context): AdSdk {
        AdSdk.context = context
        AdSdk.remoteRepository = AdRemoteRepository()
        AdSdk.eventRepository = EventRepository()
        AdSdk.configStorage = ConfigStorage()
        AdSdk.adManager = AdManager()
        AdSdk.adDownloader = AdDownloader()
        AdSdk.deviceInfo = DeviceInfoImpl()
        AdSdk.eventSendTimer = EventSendTimer()
        return AdSdk
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // This initializer depends on no other initializers, so App Startup does not need to run
        // any of them first.
        return emptyList()
    }
}
