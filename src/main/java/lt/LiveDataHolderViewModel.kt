/*
 * Holds two lazily created MutableLiveData instances; callers read them through .value of the
 * Lazy.
 */
package lt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class LiveDataHolderViewModel : ViewModel() {

    val stateLiveData =
        lazy { MutableLiveData<Any?>() }
    val valueLiveData =
        lazy { MutableLiveData<String?>() }
}
