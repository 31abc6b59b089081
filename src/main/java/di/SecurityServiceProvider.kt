/*
 * Returns a fresh ChallengeResponseValidator on each get call; its only dependency is the logger
 * from the ApplicationContextProvider.
 */
package di

import inject.Factory
import validation.ChallengeResponseValidator

internal class SecurityServiceProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider
) : Factory<ChallengeResponseValidator> {
    override fun get(): ChallengeResponseValidator =
        ChallengeResponseValidator(
          logger = loggerProvider.get()
        )
}
