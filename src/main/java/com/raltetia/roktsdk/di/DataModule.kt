package com.raltetia.roktsdk.di

import dagger.Module

/**
 * Data bindings of an execute: the repositories come from the AppProvider (its DataComponent), so
 * the module itself provides nothing.
 */
@Module
internal object DataModule
