package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.livedata.ViewStateLiveData
import com.drabevia.android.taximagic.view.state.TOSViewState

/**
 * Holds only the terms-of-service view state for its screen.
 */
class TOSViewModel : ViewModel() {
    val stateLiveData = ViewStateLiveData<TOSViewState>()

    private companion object {
        const val TAG = "TOSViewModel"
    }
}
