/*
 * Assembles a ChallengeFlow from twelve collaborators each time get is called. The logger, both
 * encryptions, encoding, coroutine context and timer come from the package's own provider types.
 * Storage, validation, both request senders, error handling and events arrive through dagger
 * Provider wrappers. The class holds only these providers, so each call yields its own
 * ChallengeFlow.
 */
package di

import app.events.MobileEventsManager2
import app.errors.ErrorsHandler
import valdabex.LedgerWriter
import challenge.ChallengeFlow
import inject.Factory
import dagger.internal.Provider
import sdk.request.ChallengeRequestSender
import sdk.request.ErrorRequestSender
import validation.DataValidator

/**
 * Parameter names describe roles, not types: rsaEncryption comes from a ScheduledTaskProvider,
 * ecEncryption from a WorkerProvider and timer from a SensorProvider.
 */
internal class ChallengeManagerProvider(
    module: Creative2,
    private val loggerProvider: ApplicationContextProvider,
    private val rsaEncryptionProvider: ScheduledTaskProvider,
    private val ecEncryptionProvider: WorkerProvider,
    private val encoderDecoderProvider: SettingsProvider,
    private val coroutineContextProvider: EventProvider,
    private val sdkVersionMetadataStorageProvider: Provider<LedgerWriter>,
    private val dataValidatorProvider: Provider<DataValidator>,
    private val challengeRequestUseCaseProvider: Provider<ChallengeRequestSender>,
    private val errorMessageUseCaseProvider: Provider<ErrorRequestSender>,
    private val timerProvider: SensorProvider,
    private val errorsHandlerProvider: Provider<ErrorsHandler>,
    private val mobileEventsManagerProvider: Provider<MobileEventsManager2>
) : Factory<ChallengeFlow> {
    /**
     * Named arguments are evaluated in the order written, so the provider get calls run top to
     * bottom, starting with logger.
     */
    override fun get(): ChallengeFlow =
        ChallengeFlow(
            logger = loggerProvider.get(),
            rsaEncryption = rsaEncryptionProvider.get(),
            ecEncryption = ecEncryptionProvider.get(),
            encoderDecoder = encoderDecoderProvider.get(),
            coroutineContext = coroutineContextProvider.get(),
            sdkVersionMetadataStorage = sdkVersionMetadataStorageProvider.get(),
            dataValidator = dataValidatorProvider.get(),
            challengeRequestUseCase = challengeRequestUseCaseProvider.get(),
            errorMessageUseCase = errorMessageUseCaseProvider.get(),
            timer = timerProvider.get(),
            errorsHandler = errorsHandlerProvider.get(),
            mobileEventsManager = mobileEventsManagerProvider.get(),
        )
}
