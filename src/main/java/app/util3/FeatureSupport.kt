package app.util3

import android.content.Context

/** Checks a system feature, and makes an instance of a type by its no-argument constructor. */
interface FeatureSupport {
    fun hasFeature(context: Context, feature: String): Boolean

    fun instantiate(context: Context, type: Class<*>)
}
