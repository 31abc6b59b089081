package com.drabevia.android.taximagic.livedata

import androidx.lifecycle.MutableLiveData

/**
 * Holds a screen's current view state. Unlike SingleEventLiveData it keeps the last value, so an
 * observer that attaches later still gets it.
 */
class ViewStateLiveData<T> : MutableLiveData<T>()
