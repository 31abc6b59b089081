package com.drabevia.android.taximagic.view.activity

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState

/** Activity result callbacks: reloads [ProfileActivity]'s saved places, or forwards the result to a state-held callback. */
class ProfileResultCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val activityResult = result as ActivityResult
                // Only result code 10 reloads saved places. RESULT_OK (-1), RESULT_CANCELED (0)
                // and any other code are ignored.
                if (activityResult.resultCode == 10) {
                    (target as ProfileActivity).loadSavedPlaces()
                }
            }
            else -> {
                // target must be a MutableState whose value is a one-argument function. Only the function
                // arity is checked at runtime, not the argument type.
                @Suppress("UNCHECKED_CAST")
                ((target as MutableState<*>).value as (Any?) -> Unit).invoke(result)
            }
        }
    }
}
