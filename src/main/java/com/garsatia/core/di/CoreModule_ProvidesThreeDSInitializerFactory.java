/*
 * Assembles a ThreeDSInitializerContract from eight resolved dependencies by passing them to
 * CoreModule.providesThreeDSInitializer. The constructor or create stores one provider per
 * dependency. get() resolves them all and calls the static method, which delegates to the module
 * and null-checks the result. One input, MetadataUseCase, has the same type the metadata use-case
 * factory in this package returns, so that factory can serve as its provider. Each get() repeats
 * every lookup and the module call.
 */
package com.garsatia.core.di;

import com.garsatia.core.domain.MetadataUseCase;
import com.garsatia.core.initialization.ThreeDSInitializerContract;
import com.garsatia.core.utils.keys.ValdaBexMetadataStorageContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import java.util.Objects;

import javax.inject.Provider;

public final class CoreModule_ProvidesThreeDSInitializerFactory implements Provider<ThreeDSInitializerContract> {
  public final CoreModule coreModule;

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<AssetsFilesLoaderContract> assetsFilesLoaderProvider;

  public final Provider<KeysLoaderContract> keysLoaderProvider;

  /**
   * Supplies the coroutine context, which reaches the module as its backgroundContext argument.
   */
  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  /**
   * Reaches providesThreeDSInitializer as the parameter named muc.
   */
  public final Provider<MetadataUseCase> metadataUseCaseProvider;

  public final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

  public final Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider;

  /**
   * No argument is validated. A null provider surfaces as a NullPointerException only when get()
   * calls it.
   */
  public CoreModule_ProvidesThreeDSInitializerFactory(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<AssetsFilesLoaderContract> assetsFilesLoaderProvider,
      Provider<KeysLoaderContract> keysLoaderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<MetadataUseCase> metadataUseCaseProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider) {
    this.coreModule = coreModule;
    this.logWrapperProvider = logWrapperProvider;
    this.assetsFilesLoaderProvider = assetsFilesLoaderProvider;
    this.keysLoaderProvider = keysLoaderProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.encoderDecoderProvider = encoderDecoderProvider;
    this.metadataUseCaseProvider = metadataUseCaseProvider;
    this.rootCheckerNativeProvider = rootCheckerNativeProvider;
    this.valdaBexMetadataStorageProvider = valdaBexMetadataStorageProvider;
  }

  @Override
  public ThreeDSInitializerContract get() {
    // The eight providers are resolved left to right in field order, which matches the module
    // method's parameters position for position. All eight have distinct types, so a misordering
    // would fail to compile rather than pass the wrong value. An exception from any provider
    // aborts the call before the later providers are asked.
    return providesThreeDSInitializer(coreModule, logWrapperProvider.get(), assetsFilesLoaderProvider.get(), keysLoaderProvider.get(), coroutineContextProvider.get(), encoderDecoderProvider.get(), metadataUseCaseProvider.get(), rootCheckerNativeProvider.get(), valdaBexMetadataStorageProvider.get());
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns a new factory on
   * every call.
   */
  public static CoreModule_ProvidesThreeDSInitializerFactory create(CoreModule coreModule,
      Provider<LogWrapperContract> logWrapperProvider,
      Provider<AssetsFilesLoaderContract> assetsFilesLoaderProvider,
      Provider<KeysLoaderContract> keysLoaderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<MetadataUseCase> metadataUseCaseProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider) {
    return new CoreModule_ProvidesThreeDSInitializerFactory(coreModule, logWrapperProvider, assetsFilesLoaderProvider, keysLoaderProvider, coroutineContextProvider, encoderDecoderProvider, metadataUseCaseProvider, rootCheckerNativeProvider, valdaBexMetadataStorageProvider);
  }

  public static ThreeDSInitializerContract providesThreeDSInitializer(CoreModule instance,
      LogWrapperContract logWrapper, AssetsFilesLoaderContract assetsFilesLoader,
      KeysLoaderContract keysLoader, BaseCoroutineContext backgroundContext,
      EncoderDecoderContract encoderDecoder, MetadataUseCase muc,
      RootCheckerNativeContract rootCheckerNative,
      ValdaBexMetadataStorageContract valdaBexMetadataStorage) {
    // The module receives the eight values unchanged and in order. A null result is converted into
    // a NullPointerException with the fixed message.
    return Objects.requireNonNull(instance.providesThreeDSInitializer(logWrapper, assetsFilesLoader, keysLoader, backgroundContext, encoderDecoder, muc, rootCheckerNative, valdaBexMetadataStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
