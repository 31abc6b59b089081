/*
 * Delivers each set value to observers at most once. setValue raises a pending flag, and the
 * wrapping observer passes a value on only if it can clear that flag. With several observers only
 * the first to clear it gets the value, and a lifecycle restart does not replay it.
 */
package com.drabevia.android.taximagic.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger2

class SingleEventLiveData<T> : MutableLiveData<T> {

    private val mPending = AtomicBoolean(false)

    constructor() : super()
    constructor(value: T) : super(value)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (super.hasObservers()) {
            Logger2.w("SingleEventLiveData", "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner, Observer { value ->
            // Deliver only the value that was set since the last delivery
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must be raised before super.setValue, which dispatches at once to active
        // observers.
        mPending.set(true)
        super.setValue(value)
    }
}
