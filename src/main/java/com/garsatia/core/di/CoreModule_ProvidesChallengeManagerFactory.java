/*
 * Produces the ChallengeManagerContract by handing eleven resolved dependencies to
 * CoreModule.providesChallengeManager. They are a logger, two encryption managers, an
 * encoder-decoder, a coroutine context, shared preferences, a data validator, the challenge
 * request and error message use cases, a timeout wrapper and an errors handler. Each get call
 * resolves all eleven providers and delegates to the static helper, which forwards them to the
 * module and rejects a null result. The factory itself caches nothing.
 */
package com.garsatia.core.di;

import android.content.SharedPreferences;

import com.garsatia.core.domain.ChallengeRequestUseCase;
import com.garsatia.core.domain.ErrorMessageUseCase;
import com.garsatia.core.transaction.challenge.ChallengeManagerContract;
import com.garsatia.core.transaction.datavalidation.DataValidatorContract;
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract;
import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesChallengeManagerFactory implements Provider<ChallengeManagerContract> {
  public final CoreModule module;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * Two providers share the type EncryptionContract. They are distinguished only by position:
   * primary comes before secondary in the constructor, in create, in get and in the module call.
   */
  public final Provider<EncryptionContract> primaryEncryptionProvider;

  public final Provider<EncryptionContract> secondaryEncryptionProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<DataValidatorContract> dataValidatorProvider;

  public final Provider<ChallengeRequestUseCase> challengeRequestUseCaseProvider;

  public final Provider<ErrorMessageUseCase> errorMessageUseCaseProvider;

  public final Provider<TimeoutCoroutineWrapperContract> timeoutCoroutineWrapperProvider;

  public final Provider<ErrorsHandlerContract> errorsHandlerProvider;

  /**
   * The module instance is kept as a plain reference, while every other dependency stays behind a
   * provider until get runs.
   */
  public CoreModule_ProvidesChallengeManagerFactory(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<EncryptionContract> primaryEncryptionProvider,
      Provider<EncryptionContract> secondaryEncryptionProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataValidatorContract> dataValidatorProvider,
      Provider<ChallengeRequestUseCase> challengeRequestUseCaseProvider,
      Provider<ErrorMessageUseCase> errorMessageUseCaseProvider,
      Provider<TimeoutCoroutineWrapperContract> timeoutCoroutineWrapperProvider,
      Provider<ErrorsHandlerContract> errorsHandlerProvider) {
    this.module = module;
    this.logWrapperProvider = logWrapperProvider;
    this.primaryEncryptionProvider = primaryEncryptionProvider;
    this.secondaryEncryptionProvider = secondaryEncryptionProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataValidatorProvider = dataValidatorProvider;
    this.challengeRequestUseCaseProvider = challengeRequestUseCaseProvider;
    this.errorMessageUseCaseProvider = errorMessageUseCaseProvider;
    this.timeoutCoroutineWrapperProvider = timeoutCoroutineWrapperProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public ChallengeManagerContract get() {
    // Providers are resolved left to right in the order written. If one throws, the remaining
    // providers are not read and the module method is never called.
    return providesChallengeManager(module, logWrapperProvider.get(), primaryEncryptionProvider.get(), secondaryEncryptionProvider.get(), encoderDecoderProvider.get(), coroutineContextProvider.get(), preferencesProvider.get(), dataValidatorProvider.get(), challengeRequestUseCaseProvider.get(), errorMessageUseCaseProvider.get(), timeoutCoroutineWrapperProvider.get(), errorsHandlerProvider.get());
  }

  /**
   * Mirrors the constructor parameter for parameter. Because the two encryption parameters have
   * the same type, the compiler cannot catch them being swapped at a call site.
   */
  public static CoreModule_ProvidesChallengeManagerFactory create(CoreModule module,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<EncryptionContract> primaryEncryptionProvider,
      Provider<EncryptionContract> secondaryEncryptionProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<DataValidatorContract> dataValidatorProvider,
      Provider<ChallengeRequestUseCase> challengeRequestUseCaseProvider,
      Provider<ErrorMessageUseCase> errorMessageUseCaseProvider,
      Provider<TimeoutCoroutineWrapperContract> timeoutCoroutineWrapperProvider,
      Provider<ErrorsHandlerContract> errorsHandlerProvider) {
    return new CoreModule_ProvidesChallengeManagerFactory(module, logWrapperProvider, primaryEncryptionProvider, secondaryEncryptionProvider, encoderDecoderProvider, coroutineContextProvider, preferencesProvider, dataValidatorProvider, challengeRequestUseCaseProvider, errorMessageUseCaseProvider, timeoutCoroutineWrapperProvider, errorsHandlerProvider);
  }

  /**
   * Lets a caller that already has all eleven values obtain the manager without providers; get
   * uses this path as well.
   */
  public static ChallengeManagerContract providesChallengeManager(CoreModule instance,
      LogWrapperContract logWrapper, EncryptionContract primaryEncryptionManager,
      EncryptionContract secondaryEncryptionManager, EncoderDecoderContract encoderDecoder,
      BaseCoroutineContext coroutineContext, SharedPreferences sharedPreferences,
      DataValidatorContract dataValidator, ChallengeRequestUseCase challengeRequestUseCase,
      ErrorMessageUseCase errorMessageUseCase, TimeoutCoroutineWrapperContract timeoutWrapper,
      ErrorsHandlerContract errorsHandler) {
    // A null from the module surfaces here as a NullPointerException that names the @Provides
    // contract, rather than later in code that uses the manager.
    return Objects.requireNonNull(instance.providesChallengeManager(logWrapper, primaryEncryptionManager, secondaryEncryptionManager, encoderDecoder, coroutineContext, sharedPreferences, dataValidator, challengeRequestUseCase, errorMessageUseCase, timeoutWrapper, errorsHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
