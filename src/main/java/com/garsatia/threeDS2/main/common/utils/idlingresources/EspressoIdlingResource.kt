/*
 * Keeps named idling resources in one process-wide map; a name must be added with
 * appendIdleResource before its counter calls do anything, and calls for unknown or cleared names
 * return null.
 */
package com.garsatia.threeDS2.main.common.utils.idlingresources

import androidx.test.espresso.IdlingResource

object EspressoIdlingResource {
    private val resources = mutableMapOf<String, CustomIdlingResource>()

    fun increment(name: String): Int? = resources[name]?.let {
        it.increment()
    }

    /**
     * Rejects a duplicate name, so each name maps to exactly one resource until the map is
     * cleared.
     */
    fun appendIdleResource(name: String): IdlingResource {
        if (resources[name] != null) {
            throw IllegalArgumentException("Idling Resource already exists")
        }
        resources[name] = CustomIdlingResource()
        return resources[name]!!
    }

    fun decrement(name: String): Unit?  = resources[name]?.let {
        it.decrement()
    }

    fun getCounter(name: String): Int? = resources[name]?.let { it.counter.get() }

    fun isIdle(name: String): Boolean? {
        return resources[name]?.isIdleNow()
    }

    fun registerIdleTransitionCallback(name: String, callback: IdlingResource.ResourceCallback?): Unit? = resources[name]?.let {
        return it.registerIdleTransitionCallback(callback)
    }

    fun clearIdlingResources()  {
        resources.clear()
    }
}
