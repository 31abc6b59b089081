/*
 * Returns the host activity's view-model store for a BaseFragment; requireActivity throws if
 * detached.
 */
package app.injection

import androidx.lifecycle.ViewModelStore
import app.feature.BaseFragment

class FragmentViewModelStoreProvider(private val fragment: BaseFragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
