/*
 * Composition local for AppProvider; its default throws IllegalStateException, so readers must sit
 * under a provider that supplies one.
 */
@file:JvmName("AppProviderKt")

package com.raltetia.roktsdk.di.application

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalAppProvider: ProvidableCompositionLocal<AppProvider> =
    staticCompositionLocalOf { error("AppProvider not provided") }
