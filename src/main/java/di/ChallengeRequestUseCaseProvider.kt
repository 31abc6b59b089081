package di

import app.challenge2.ChallengeFactory
import inject.Factory
import inject.Provider2
import sdk.request.ChallengeRequestSender

internal class ChallengeRequestUseCaseProvider(
    module: Creative2,
    private val challengeRepositoryProvider: Provider2<ChallengeFactory>
) : Factory<ChallengeRequestSender> {
    /**
     * Each call builds a new ChallengeRequestSender around whatever repository the provider
     * returns then.
     */
    override fun get(): ChallengeRequestSender =
        ChallengeRequestSender(
            challengeRepository = challengeRepositoryProvider.get()
        )
}
