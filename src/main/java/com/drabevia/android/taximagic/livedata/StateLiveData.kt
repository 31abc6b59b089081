package com.drabevia.android.taximagic.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Holds a piece of state that observers read as it changes. The current value is read and set
 * through getCurrentValue/setCurrentValue, which may be called from any thread.
 */
open class StateLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun getCurrentValue(): T? = value

    fun setCurrentValue(newValue: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = newValue
        } else {
            postValue(newValue)
        }
    }
}
