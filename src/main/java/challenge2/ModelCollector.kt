/*
 * Forwards every value emitted by a flow, including null, to the activity's handleAction.
 */
package challenge2

import base.AbstractChallengeActivity
import com.garsatia.feature.presentation.ScreenAction
import kotlinx.coroutines.flow.FlowCollector

class ModelCollector(private val context: AbstractChallengeActivity) : FlowCollector<ScreenAction?> {
    override suspend fun emit(value: ScreenAction?) {
        context.handleAction(value)
    }
}
