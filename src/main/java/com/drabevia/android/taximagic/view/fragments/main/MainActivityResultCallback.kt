/*
 * Restarts MainActivity when the launched activity returns the result code 6.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.drabevia.android.taximagic.view.activity.MainActivity

class MainActivityResultCallback(
    private val fragment: HomeFragment
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only exactly 6 triggers the restart; RESULT_OK (-1), RESULT_CANCELED (0) and every other
        // code are ignored.
        if (result.resultCode == 6) {
            MainActivity.restart(fragment.requireContext())
        }
    }
}
