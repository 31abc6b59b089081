/*
 * Maps each SDK framework type to the string sent in the rokt-sdk-framework-type header. The when
 * is used as an expression with no else branch, so a new subtype will not compile until it is
 * mapped here.
 */
@file:JvmName("AppModuleKt")

package com.raltetia.roktsdk.internal.dagger.singleton

import com.raltetia.roktsdk.RoktLegacy

internal val RoktLegacy.SdkFrameworkType.frameworkType: String
    get() = when (this) {
        is RoktLegacy.SdkFrameworkType.Android -> "android"
        is RoktLegacy.SdkFrameworkType.Cordova -> "cordova"
        is RoktLegacy.SdkFrameworkType.Flutter -> "flutter"
        is RoktLegacy.SdkFrameworkType.ReactNative -> "reactNative"
        is RoktLegacy.SdkFrameworkType.Maui -> "maui"
    }
