/*
 * Acts as a suspending callback that writes every ScreenAction it receives to the activity's
 * logger at error level.
 */
package challenge2

import base.AbstractChallengeActivity
import com.garsatia.feature.presentation.ScreenAction

class ActionLogger(private val context: AbstractChallengeActivity) : suspend (ScreenAction) -> Unit {
    /**
     * Logs each triggered action.
     */
    override suspend fun invoke(action: ScreenAction) {
        context.logger.e("ContentValues", "Action triggered: $action")
    }
}
