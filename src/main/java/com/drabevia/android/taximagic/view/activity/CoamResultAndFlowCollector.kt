package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ti.d_2
import ti.x_2

internal class CoamResultAndFlowCollector(private val host: Any) : ActivityResultCallback<ActivityResult>, d_2<Any> {
    /**
     * Refreshes on every result, whatever its result code. The host must be a CoamActivity.
     */
    override fun a(result: ActivityResult) {
        (host as CoamActivity).viewModel.refresh()
    }

    // Hands out the wrapped instance unchanged
    override fun c(container: x_2): Any = host
}
