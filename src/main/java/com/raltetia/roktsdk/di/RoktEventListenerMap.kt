package com.raltetia.roktsdk.di

import javax.inject.Qualifier

/**
 * The event listeners registered before init, handed to the application component.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RoktEventListenerMap
