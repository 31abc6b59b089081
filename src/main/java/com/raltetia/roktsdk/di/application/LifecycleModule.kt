package com.raltetia.roktsdk.di.application

import dagger.Module

/**
 * Lifecycle bindings: the activity and execute observers are built by constructor injection from
 * the application state, so the module itself provides nothing.
 */
@Module
internal object LifecycleModule
