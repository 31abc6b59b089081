/*
 * Acts as a property delegate: afterChange runs after each assignment of a ChallengeState and
 * turns a Completed state into a CompletionAction on the fragment. A completion code equal to
 * V_220's code sends true. A code equal to V_231's code sends the AutomaticComplete completion
 * code. Any other code, and every state that is not Completed, does nothing.
 */
package com.garsatia.feature.presentation

import challenge.ChallengeState
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.challenge2.CompletionType
import app.challenge2.ProtocolVersion

internal class ResultStateObserver(
    private val fragment: ChallengeFragment,
    spec: ChallengeState
) : ObservableProperty<ChallengeState>(spec) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ChallengeState,
        newValue: ChallengeState
    ) {
        when (val state = newValue) {
            is ChallengeState.Completed -> {
                // This when has no else branch, so a Completed state with an unmatched code sends
                // no action.
                when (state.code) {
                    ProtocolVersion.V_220.code ->
                        fragment.dispatchAction(
                            ChallengeAction.CompletionAction(true)
                        )

                    ProtocolVersion.V_231.code ->
                        fragment.dispatchAction(
                            ChallengeAction.CompletionAction(
                                CompletionType.AutomaticComplete.code
                            )
                        )
                }
            }

            else ->
                Unit
        }
    }
}
