/*
 * Builds a ChallengeRepositoryImpl whenever get is called, passing the
 * ApplicationContextProvider's result as logger and a Transformer as challengeRepository.
 */
package di

import app.flow.Transformer
import app.challenge2.ChallengeRepositoryImpl
import inject.Factory
import dagger.internal.Provider

internal class ChallengeFlowProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val challengeFlowClientProvider: Provider<Transformer>
) : Factory<ChallengeRepositoryImpl> {
    /**
     * Every call asks both providers again and returns a separate repository object.
     */
    override fun get(): ChallengeRepositoryImpl =
      ChallengeRepositoryImpl(
            logger = loggerProvider.get(),
            challengeRepository = challengeFlowClientProvider.get()
        )
}
