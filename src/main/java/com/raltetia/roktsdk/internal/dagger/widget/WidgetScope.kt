package com.raltetia.roktsdk.internal.dagger.widget

import javax.inject.Scope

/**
 * One instance per embedded legacy widget.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class WidgetScope
