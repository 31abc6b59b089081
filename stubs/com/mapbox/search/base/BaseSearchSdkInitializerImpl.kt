// Stand-in for the Mapbox Search SDK 2.x base module (not served by Maven Central): called members only.
package com.mapbox.search.base

import android.content.Context

/** The application context the search SDK works with (the real SDK gets it from its start-up initializer). */
object BaseSearchSdkInitializerImpl {
    val appContext: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
