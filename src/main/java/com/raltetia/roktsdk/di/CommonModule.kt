package com.raltetia.roktsdk.di

import dagger.Module

/**
 * Common bindings of an execute: dispatchers, context and font store come from the AppProvider
 * (its SdkComponent), so the module itself provides nothing.
 */
@Module
internal object CommonModule
