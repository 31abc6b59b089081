/*
 * Returns the ChallengeActivity's default view-model creation extras each time it is invoked.
 */
package app.injection

import androidx.lifecycle.viewmodel.CreationExtras
import com.garsatia.feature.presentation.ChallengeActivity

class ActivityCreationExtrasProvider(private val activity: ChallengeActivity) :
  () -> CreationExtras {
  override fun invoke(): CreationExtras {
    return activity.defaultViewModelCreationExtras
  }
}
