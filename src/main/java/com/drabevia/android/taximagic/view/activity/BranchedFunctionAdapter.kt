/*
 * Acts as a one-argument function that casts its captured object and its argument to whatever the
 * chosen branch expects, so a wrong type throws ClassCastException.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.fragments.main.HomeFragment

// One class serves several callbacks; the branch picks which one runs
class BranchedFunctionAdapter(
    private val captured: Any?,
    private val branch: Int
) : Function1<Any?, Any> {

    override fun invoke(p: Any?) = when (branch) {
        // Branch 0 returns whatever onServiceTypesStatusChanged returns for the load state.
        0 -> (captured as CoamActivity).onServiceTypesStatusChanged(p as LoadState<*>)

        else -> {
            // Every branch other than 0 expects a HomeFragment and a clicked view.
            val it = p as View
            val fragment = captured as HomeFragment
            fragment.sharedViewModel().onActionClicked()
            fragment.requestHandler().execute(BranchedResultCallback(fragment, 1), BranchedErrorCallback(fragment, 1))
            Unit
        }
    }
}
