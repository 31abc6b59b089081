/*
 * Produces a new ErrorRequestSender on each get call. It combines a logger from the
 * ApplicationContextProvider with a ChallengeFactory, the same source type that
 * ChallengeRequestSender receives.
 */
package di

import app.challenge2.ChallengeFactory
import inject.Factory
import dagger.internal.Provider
import sdk.request.ErrorRequestSender

internal class ErrorMessageUseCaseProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val challengeRepositoryProvider: Provider<ChallengeFactory>
) : Factory<ErrorRequestSender> {
    override fun get(): ErrorRequestSender =
        ErrorRequestSender(
            logger = loggerProvider.get(),
            challengeRepository = challengeRepositoryProvider.get(),
        )
}
