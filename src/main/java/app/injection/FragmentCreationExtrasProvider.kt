/*
 * Returns the host activity's default creation extras for a BaseFragment, not the fragment's own.
 */
package app.injection

import androidx.lifecycle.viewmodel.CreationExtras
import app.feature.BaseFragment

class FragmentCreationExtrasProvider(private val fragment: BaseFragment) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras
}
