package com.raltetia.roktsdk.internal.dagger.singleton

import android.app.Application
import com.raltetia.roktsdk.RoktLegacy

/**
 * The host app's identity sent with every request of the legacy engine: its package and version,
 * the partner tag id and the framework the host is built with.
 */
data class RoktAppConfig(
    val application: Application,
    val clientPackageName: String,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: RoktLegacy.SdkFrameworkType,
)
