/*
 * Function object that returns the ChallengeActivity's view-model store, scoping view models to
 * that activity.
 */
package app.injection

import androidx.lifecycle.ViewModelStore
import com.garsatia.feature.presentation.ChallengeActivity

class ActivityViewModelStoreProvider(private val activity: ChallengeActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
