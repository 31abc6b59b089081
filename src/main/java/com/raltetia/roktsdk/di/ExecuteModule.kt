package com.raltetia.roktsdk.di

import dagger.Module

/**
 * Bindings of one execute: the execute id, plugin id, partner info and lifecycle are bound as
 * instances by RoktSdkComponent.Factory, so the module itself provides nothing.
 */
@Module
internal object ExecuteModule
