package lt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.s0_2

/**
 * Each holder is lazy, so it is created on first access and then reused.
 */
class LiveDataHolderViewModel : ViewModel() {

    val stateLiveData =
        lazy { s0_2<Any?>() }
    val valueLiveData =
        lazy { s0_2<String?>() }
}
