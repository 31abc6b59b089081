/*
 * Creates a ChallengeRequestSender on each get call, passing whatever ChallengeFactory its
 * provider returns as the sender's challengeRepository.
 */
package di

import app.challenge2.ChallengeFactory
import inject.Factory
import dagger.internal.Provider
import sdk.request.ChallengeRequestSender

internal class ChallengeRequestUseCaseProvider(
    module: Creative2,
    private val challengeRepositoryProvider: Provider<ChallengeFactory>
) : Factory<ChallengeRequestSender> {
    override fun get(): ChallengeRequestSender =
        ChallengeRequestSender(
            challengeRepository = challengeRepositoryProvider.get()
        )
}
