/*
 * Counts pending work for Espresso, reporting idle only at zero and notifying the registered
 * callback when a decrement brings the counter there.
 */
package com.garsatia.threeDS2.main.common.utils.idlingresources

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicInteger

class CustomIdlingResource : IdlingResource {
    private val name: String = ""

    /**
     * Volatile so that a callback registered on one thread is seen by the thread that later
     * decrements.
     */
    @Volatile
    var resourceCallback: IdlingResource.ResourceCallback? = null

    var counter = AtomicInteger(0)
    override fun getName(): String = name

    fun increment(): Int = counter.getAndIncrement()

    /**
     * Returns normally only when the decrement lands on zero, e.g. 1 to 0 notifies the callback,
     * while 2 to 1 throws.
     */
    fun decrement(): Unit? {
        counter.getAndDecrement()

        if (isIdleNow()) {
            return resourceCallback?.onTransitionToIdle()
        } else {
            throw IllegalArgumentException("Counter had been Corrupted. counter = ${counter.get()}")
        }
    }

    override fun isIdleNow(): Boolean {
        return counter.get() == 0
    }

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.resourceCallback = callback
    }
}
