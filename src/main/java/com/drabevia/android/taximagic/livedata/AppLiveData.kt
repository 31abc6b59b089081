package com.drabevia.android.taximagic.livedata

import androidx.lifecycle.MutableLiveData

/**
 * The app's plain holder of a value that observers follow; it starts without a value.
 */
class AppLiveData<T> : MutableLiveData<T>()
