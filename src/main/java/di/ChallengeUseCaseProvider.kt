/*
 * Creates a ChallengeDataSource on each get call from a logger, taken from the
 * ApplicationContextProvider, and a ChallengeFactory passed in as challengeRepository.
 */
package di

import app.challenge2.ChallengeFactory
import inject.Factory
import dagger.internal.Provider
import sdk.request.ChallengeDataSource

internal class ChallengeUseCaseProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val challengeRepositoryProvider: Provider<ChallengeFactory>
) : Factory<ChallengeDataSource> {
    override fun get(): ChallengeDataSource =
        ChallengeDataSource(
            logger = loggerProvider.get(),
            challengeRepository = challengeRepositoryProvider.get()
        )
}
