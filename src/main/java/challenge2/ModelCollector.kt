package challenge2

import com.garsatia.feature.presentation.ScreenAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted action, including null, is handed straight to handleAction.
 */
class ModelCollector(private val context: ChallengeParamsProto) : FlowCollector<ScreenAction?> {
    override suspend fun emit(value: ScreenAction?) {
        context.handleAction(value)
    }
}
