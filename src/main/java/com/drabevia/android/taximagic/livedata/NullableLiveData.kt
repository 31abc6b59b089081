package com.drabevia.android.taximagic.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A [MutableLiveData] whose value may be null, for holders that start empty and can be cleared.
 * It is set from any thread: off the main thread the value is posted to it.
 */
class NullableLiveData<T> : MutableLiveData<T?>() {
    override fun setValue(value: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.setValue(value) else postValue(value)
    }
}
