package com.raltetia.roktsdk.di.application

import dagger.Module

/**
 * Application-wide bindings beyond the two dependency components: its classes are built by
 * constructor injection (ApplicationStateRepository, DeviceConfigurationProvider, FontManager,
 * InitRequestHandler), so the module itself provides nothing.
 */
@Module
internal object ApplicationModule
