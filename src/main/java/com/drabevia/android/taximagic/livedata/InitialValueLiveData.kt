package com.drabevia.android.taximagic.livedata

/**
 * A [StateLiveData] seeded with a value before any observer comes, under the names its callers use:
 * [updateValue] sets the value at once on the main thread and posts it from any other thread.
 */
class InitialValueLiveData<T> : StateLiveData<T>() {

    fun updateValue(value: T) = setCurrentValue(value)

    fun currentValue(): T? = getCurrentValue()
}
