package com.drabevia.android.taximagic.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A [MutableLiveData] seeded with a value before any observer comes. [updateValue] sets the value
 * at once on the main thread and posts it from any other thread.
 */
class InitialValueLiveData<T> : MutableLiveData<T>() {

    fun updateValue(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            postValue(value)
        }
    }

    fun currentValue(): T? = value
}
