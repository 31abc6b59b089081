/*
 * Builds ChallengeManager instances for injection. The constructor stores eleven Provider objects
 * without calling them. get() resolves each one and passes the results to newInstance(), which
 * calls the ChallengeManager constructor directly. create() is the static way to make the factory.
 * newInstance() can also be called on its own when the dependencies are already at hand. The only
 * state kept between calls is the stored providers.
 */
package com.garsatia.core.transaction.challenge;

import android.content.SharedPreferences;

import com.garsatia.core.domain.ChallengeRequestUseCase;
import com.garsatia.core.domain.ErrorMessageUseCase;
import com.garsatia.core.transaction.datavalidation.DataValidatorContract;
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract;
import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.coroutines.TimeoutCoroutineWrapperContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

/**
 * Keeps no ChallengeManager; every get() call constructs a fresh one through newInstance().
 */
public final class ChallengeManager_Factory implements Provider<ChallengeManager> {
  public final Provider<LogWrapperContract> loggerProvider;

  public final Provider<EncryptionContract> encryptionProvider;

  /**
   * Has the same type as encryptionProvider, so only argument position tells them apart. This one
   * is passed second and lands in the ecEncryption parameter of newInstance(); encryptionProvider
   * lands in rsaEncryption.
   */
  public final Provider<EncryptionContract> secondaryEncryptionProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<DataValidatorContract> dataValidatorProvider;

  public final Provider<ChallengeRequestUseCase> challengeRequestUseCaseProvider;

  public final Provider<ErrorMessageUseCase> errorMessageUseCaseProvider;

  /**
   * Reaches ChallengeManager as the timer argument.
   */
  public final Provider<TimeoutCoroutineWrapperContract> timeoutWrapperProvider;

  public final Provider<ErrorsHandlerContract> errorsHandlerProvider;

  /**
   * No dependency is resolved here; nothing is fetched until get() runs.
   */
  public ChallengeManager_Factory(Provider<LogWrapperContract> loggerProvider,
      Provider<EncryptionContract> encryptionProvider,
      Provider<EncryptionContract> secondaryEncryptionProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataValidatorContract> dataValidatorProvider,
      Provider<ChallengeRequestUseCase> challengeRequestUseCaseProvider,
      Provider<ErrorMessageUseCase> errorMessageUseCaseProvider,
      Provider<TimeoutCoroutineWrapperContract> timeoutWrapperProvider,
      Provider<ErrorsHandlerContract> errorsHandlerProvider) {
    this.loggerProvider = loggerProvider;
    this.encryptionProvider = encryptionProvider;
    this.secondaryEncryptionProvider = secondaryEncryptionProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataValidatorProvider = dataValidatorProvider;
    this.challengeRequestUseCaseProvider = challengeRequestUseCaseProvider;
    this.errorMessageUseCaseProvider = errorMessageUseCaseProvider;
    this.timeoutWrapperProvider = timeoutWrapperProvider;
    this.errorsHandlerProvider = errorsHandlerProvider;
  }

  @Override
  public ChallengeManager get() {
    // Calls get() on every provider in declaration order on each call, so a provider that yields a
    // new object per call gives each ChallengeManager its own instance. A provider that throws
    // stops construction before ChallengeManager is created.
    return newInstance(loggerProvider.get(), encryptionProvider.get(), secondaryEncryptionProvider.get(), encoderDecoderProvider.get(), coroutineContextProvider.get(), sharedPreferencesProvider.get(), dataValidatorProvider.get(), challengeRequestUseCaseProvider.get(), errorMessageUseCaseProvider.get(), timeoutWrapperProvider.get(), errorsHandlerProvider.get());
  }

  /**
   * Does the same as calling the constructor. Keep the parameter order identical to the
   * constructor: two parameters share the EncryptionContract type, and swapping them would still
   * compile.
   */
  public static ChallengeManager_Factory create(Provider<LogWrapperContract> loggerProvider,
      Provider<EncryptionContract> encryptionProvider,
      Provider<EncryptionContract> secondaryEncryptionProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataValidatorContract> dataValidatorProvider,
      Provider<ChallengeRequestUseCase> challengeRequestUseCaseProvider,
      Provider<ErrorMessageUseCase> errorMessageUseCaseProvider,
      Provider<TimeoutCoroutineWrapperContract> timeoutWrapperProvider,
      Provider<ErrorsHandlerContract> errorsHandlerProvider) {
    return new ChallengeManager_Factory(loggerProvider, encryptionProvider, secondaryEncryptionProvider, encoderDecoderProvider, coroutineContextProvider, sharedPreferencesProvider, dataValidatorProvider, challengeRequestUseCaseProvider, errorMessageUseCaseProvider, timeoutWrapperProvider, errorsHandlerProvider);
  }

  /**
   * Argument order must match the ChallengeManager constructor exactly. The two EncryptionContract
   * arguments, rsaEncryption then ecEncryption, could be swapped without a compile error.
   */
  public static ChallengeManager newInstance(LogWrapperContract logger,
      EncryptionContract rsaEncryption, EncryptionContract ecEncryption,
      EncoderDecoderContract encoderDecoder, BaseCoroutineContext coroutineContext,
      SharedPreferences preferences, DataValidatorContract dataValidator,
      ChallengeRequestUseCase challengeRequestUseCase, ErrorMessageUseCase errorMessageUseCase,
      TimeoutCoroutineWrapperContract timer, ErrorsHandlerContract errorsHandler) {
    return new ChallengeManager(logger, rsaEncryption, ecEncryption, encoderDecoder, coroutineContext, preferences, dataValidator, challengeRequestUseCase, errorMessageUseCase, timer, errorsHandler);
  }
}
