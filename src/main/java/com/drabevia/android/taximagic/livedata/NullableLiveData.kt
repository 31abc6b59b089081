package com.drabevia.android.taximagic.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A [MutableLiveData] whose value may be null, for holders that start empty and can be cleared.
 */
class NullableLiveData<T> : MutableLiveData<T?>()
