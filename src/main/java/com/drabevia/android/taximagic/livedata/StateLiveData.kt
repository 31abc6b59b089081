package com.drabevia.android.taximagic.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Holds a current state; it may be created empty or with a starting value, and keeps the last
 * value for observers that attach later.
 */
class StateLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
