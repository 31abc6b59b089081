/*
 * Composition local carrying the SdkProvider; reading it with no provider above throws
 * IllegalStateException through error.
 */
@file:JvmName("SdkProviderKt")

package com.raltetia.roktsdk.di

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalSdkProvider: ProvidableCompositionLocal<SdkProvider> =
    staticCompositionLocalOf { error("SdkProvider not provided") }
