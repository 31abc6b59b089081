/*
 * Forwards each challenge-flow value to collectCres; a null flow collects nothing.
 */
package com.garsatia.feature.presentation

import kotlinx.coroutines.flow.collectLatest

suspend fun ChallengeFragment.collectChallengeFlow() {
    viewModel.challengeFlow()?.collectLatest {
        collectCres(it)
    }
}
