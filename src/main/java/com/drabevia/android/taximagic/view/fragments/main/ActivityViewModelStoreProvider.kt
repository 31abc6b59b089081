/*
 * Returns the host activity's ViewModelStore, so ViewModels obtained through it live at activity
 * scope rather than fragment scope.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
