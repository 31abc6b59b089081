/*
 * Assembles ThreeDSInitializerHelper objects from eight dependencies: logging, asset file loading,
 * key loading, a coroutine context, encoding and decoding, the metadata use case, a native root
 * checker and metadata storage. The factory keeps one provider per dependency and resolves all
 * eight in a fixed order on each get(), then passes them to newInstance, the sole caller of the
 * helper's constructor. create is a plain wrapper around the constructor, and newInstance can be
 * called directly with already built objects.
 */
package com.garsatia.core.initialization;

import com.garsatia.core.domain.MetadataUseCase;
import com.garsatia.core.utils.keys.ValdaBexMetadataStorageContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.files.AssetsFilesLoaderContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.metadata.KeysLoaderContract;
import com.garsatia.threeDS2.main.common.utils.root.RootCheckerNativeContract;

import javax.inject.Provider;

public final class ThreeDSInitializerHelper_Factory implements Provider<ThreeDSInitializerHelper> {

  public final Provider<LogWrapperContract> logWrapperProvider;

  public final Provider<AssetsFilesLoaderContract> assetsFilesLoaderProvider;

  public final Provider<KeysLoaderContract> keysLoaderProvider;

  public final Provider<BaseCoroutineContext> coroutineContextProvider;

  public final Provider<EncoderDecoderContract> encoderDecoderProvider;

  public final Provider<MetadataUseCase> metadataUseCaseProvider;

  public final Provider<RootCheckerNativeContract> rootCheckerNativeProvider;

  public final Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider;

  /**
   * Parameter order matches the field list and the order used by create, get and newInstance. All
   * eight provider types differ, so a misordered argument fails to compile rather than wiring the
   * wrong dependency.
   */
  public ThreeDSInitializerHelper_Factory(Provider<LogWrapperContract> logWrapperProvider,
      Provider<AssetsFilesLoaderContract> assetsFilesLoaderProvider,
      Provider<KeysLoaderContract> keysLoaderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<MetadataUseCase> metadataUseCaseProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider) {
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
  public ThreeDSInitializerHelper get() {
    // Providers are resolved left to right, logging first and metadata storage last, and every
    // call yields a new helper. A provider that throws stops the call before the helper is
    // constructed.
    return newInstance(logWrapperProvider.get(), assetsFilesLoaderProvider.get(), keysLoaderProvider.get(), coroutineContextProvider.get(), encoderDecoderProvider.get(), metadataUseCaseProvider.get(), rootCheckerNativeProvider.get(), valdaBexMetadataStorageProvider.get());
  }

  public static ThreeDSInitializerHelper_Factory create(Provider<LogWrapperContract> logWrapperProvider,
      Provider<AssetsFilesLoaderContract> assetsFilesLoaderProvider,
      Provider<KeysLoaderContract> keysLoaderProvider,
      Provider<BaseCoroutineContext> coroutineContextProvider,
      Provider<EncoderDecoderContract> encoderDecoderProvider,
      Provider<MetadataUseCase> metadataUseCaseProvider,
      Provider<RootCheckerNativeContract> rootCheckerNativeProvider,
      Provider<ValdaBexMetadataStorageContract> valdaBexMetadataStorageProvider) {
    return new ThreeDSInitializerHelper_Factory(logWrapperProvider, assetsFilesLoaderProvider, keysLoaderProvider, coroutineContextProvider, encoderDecoderProvider, metadataUseCaseProvider, rootCheckerNativeProvider, valdaBexMetadataStorageProvider);
  }

  /**
   * Takes already built dependencies in the same eight-slot order as the helper's constructor, so
   * any change to that constructor needs matching edits here, in get() and in create.
   */
  public static ThreeDSInitializerHelper newInstance(LogWrapperContract logWrapper,
      AssetsFilesLoaderContract assetsFilesLoader, KeysLoaderContract keysLoader,
      BaseCoroutineContext coroutineContext, EncoderDecoderContract encoderDecoder,
      MetadataUseCase metadataUseCase, RootCheckerNativeContract rootCheckerNative,
      ValdaBexMetadataStorageContract valdaBexMetadataStorage) {
    return new ThreeDSInitializerHelper(logWrapper, assetsFilesLoader, keysLoader, coroutineContext, encoderDecoder, metadataUseCase, rootCheckerNative, valdaBexMetadataStorage);
  }
}
