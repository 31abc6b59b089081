/*
 * Assembles a TransactionsManagerContract by passing ten resolved dependencies, two of them
 * EncryptionContract instances, to CoreModule.providesTransactionsManager. Each get() resolves
 * every provider afresh and hands the values to the static method, which forwards them and rejects
 * a null result. Nothing is cached, so any sharing of the two encryption objects, the preferences
 * or the storage objects depends on the providers supplied.
 */
package com.garsatia.core.di;

import android.content.SharedPreferences;

import com.garsatia.core.transaction.TransactionsManagerContract;
import com.garsatia.core.transaction.challenge.ChallengeManagerContract;
import com.garsatia.core.utils.keys.ValdaBexMetadataStorageContract;
import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.intentmanager.IntentManagerContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesTransactionsManagerFactory implements Provider<TransactionsManagerContract> {
  public final CoreModule coreModule;

  public final Provider<LogWrapperContract> logWrapperProvider;

  /**
   * First of two providers of the same type; it feeds the module's encryption parameter.
   */
  public final Provider<EncryptionContract> encryptionProvider;

  /**
   * Feeds the secondEncryption parameter. Both encryption providers share one type, so swapping
   * them in the constructor, create or get() still compiles and hands each value to the other
   * parameter. Keep the positions intact.
   */
  public final Provider<EncryptionContract> secondEncryptionProvider;

  public final Provider<ChallengeManagerContract> challengeManagerProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<IntentManagerContract> intentManagerProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<DataStoreManagerContract> dataStoreManagerProvider;

  public final Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider;

  /**
   * Stores all eleven arguments as given. The third and fourth arguments must come in the order
   * the module expects, since type checking cannot tell them apart.
   */
  public CoreModule_ProvidesTransactionsManagerFactory(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<EncryptionContract> encryptionProvider,
      Provider<EncryptionContract> secondEncryptionProvider,
      Provider<ChallengeManagerContract> challengeManagerProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<IntentManagerContract> intentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider,
      Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider) {
    this.coreModule = coreModule;
    this.logWrapperProvider = logWrapperProvider;
    this.encryptionProvider = encryptionProvider;
    this.secondEncryptionProvider = secondEncryptionProvider;
    this.challengeManagerProvider = challengeManagerProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.intentManagerProvider = intentManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.valdaBexMetadataStorageProvider = valdaBexMetadataStorageProvider;
  }

  @Override
  public TransactionsManagerContract get() {
    // Providers are resolved left to right: log wrapper, both encryption providers, challenge
    // manager, coroutine context, encoder-decoder, intent manager, preferences, data store, then
    // valdaBexMetadataStorageProvider. An exception from one stops the rest, and no manager is
    // built.
    return providesTransactionsManager(coreModule, logWrapperProvider.get(), encryptionProvider.get(), secondEncryptionProvider.get(), challengeManagerProvider.get(), coroutineContextProvider.get(), encoderDecoderProvider.get(), intentManagerProvider.get(), sharedPreferencesProvider.get(), dataStoreManagerProvider.get(), valdaBexMetadataStorageProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter order, including the two
   * encryption providers.
   */
  public static CoreModule_ProvidesTransactionsManagerFactory create(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<EncryptionContract> encryptionProvider,
      Provider<EncryptionContract> secondEncryptionProvider,
      Provider<ChallengeManagerContract> challengeManagerProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<IntentManagerContract> intentManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<DataStoreManagerContract> dataStoreManagerProvider,
      Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider) {
    return new CoreModule_ProvidesTransactionsManagerFactory(coreModule, logWrapperProvider, encryptionProvider, secondEncryptionProvider, challengeManagerProvider, coroutineContextProvider, encoderDecoderProvider, intentManagerProvider, sharedPreferencesProvider, dataStoreManagerProvider, valdaBexMetadataStorageProvider);
  }

  public static TransactionsManagerContract providesTransactionsManager(CoreModule instance,
      LogWrapperContract logWrapper, EncryptionContract encryption,
      EncryptionContract secondEncryption, ChallengeManagerContract challengeManager,
      BaseCoroutineContext backgroundContext, EncoderDecoderContract encoderDecoder,
      IntentManagerContract intentManager, SharedPreferences sharedPreferences,
      DataStoreManagerContract dataStoreManager,
      ValdaBexMetadataStorageContract valdaBexMetadataStorage) {
    // Values pass through in order, and the coroutine context arrives as backgroundContext. A null
    // result throws NullPointerException with the fixed message.
    return Objects.requireNonNull(instance.providesTransactionsManager(logWrapper, encryption, secondEncryption, challengeManager, backgroundContext, encoderDecoder, intentManager, sharedPreferences, dataStoreManager, valdaBexMetadataStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
