/*
 * Supplies FontManager instances from eight providers: a coroutine dispatcher, font preferences, a
 * font file writer, a time source, feature flags, a font repository, a font family store and a
 * request sender. The constructor and create only store the providers, and nothing is resolved
 * until get. get asks each provider once and passes the results positionally to newInstance.
 * newInstance is the single place where that argument order meets the FontManager constructor.
 */
package com.raltetia.roktsdk;

import com.raltetia.data.api.RoktFontRepository;

import dagger.internal.Factory;

import data.api.RequestSender;

import kotlinx.coroutines.CoroutineDispatcher;

import io.FeatureFlags;

import javax.inject.Provider;

import common.FontFileWriter;
import common.FontPreferences;
import common.TimeProvider;

import font.FontFamilyStore;

public final class FontManager_Factory implements Factory<FontManager> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Field names do not match the types they hold: preferenceUtilProvider supplies FontPreferences,
   * assetUtilProvider a FontFileWriter, roktSdkConfigProvider FeatureFlags and
   * diagnosticRepositoryProvider a RequestSender, so go by the type when wiring.
   */
  private final Provider<FontPreferences> preferenceUtilProvider;

  private final Provider<FontFileWriter> assetUtilProvider;

  /**
   * Unlike its neighbours, this field has no Provider suffix, yet it is a Provider of TimeProvider
   * and not a TimeProvider itself; call get before use.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<FeatureFlags> roktSdkConfigProvider;

  private final Provider<RoktFontRepository> fontRepositoryProvider;

  private final Provider<FontFamilyStore> fontFamilyStoreProvider;

  private final Provider<RequestSender> diagnosticRepositoryProvider;

  public FontManager_Factory(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FontPreferences> preferenceUtilProvider,
      Provider<FontFileWriter> assetUtilProvider, Provider<TimeProvider> timeProvider,
      Provider<FeatureFlags> roktSdkConfigProvider,
      Provider<RoktFontRepository> fontRepositoryProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<RequestSender> diagnosticRepositoryProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.assetUtilProvider = assetUtilProvider;
    this.timeProvider = timeProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
    this.fontRepositoryProvider = fontRepositoryProvider;
    this.fontFamilyStoreProvider = fontFamilyStoreProvider;
    this.diagnosticRepositoryProvider = diagnosticRepositoryProvider;
  }

  @Override
  public FontManager get() {
    // Eight get calls run on every invocation, in declaration order, so any provider that creates
    // fresh objects yields a new dependency for each FontManager.
    return newInstance(ioDispatcherProvider.get(), preferenceUtilProvider.get(), assetUtilProvider.get(), timeProvider.get(), roktSdkConfigProvider.get(), fontRepositoryProvider.get(), fontFamilyStoreProvider.get(), diagnosticRepositoryProvider.get());
  }

  public static FontManager_Factory create(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<FontPreferences> preferenceUtilProvider,
      Provider<FontFileWriter> assetUtilProvider, Provider<TimeProvider> timeProvider,
      Provider<FeatureFlags> roktSdkConfigProvider,
      Provider<RoktFontRepository> fontRepositoryProvider,
      Provider<FontFamilyStore> fontFamilyStoreProvider,
      Provider<RequestSender> diagnosticRepositoryProvider) {
    return new FontManager_Factory(ioDispatcherProvider, preferenceUtilProvider, assetUtilProvider, timeProvider, roktSdkConfigProvider, fontRepositoryProvider, fontFamilyStoreProvider, diagnosticRepositoryProvider      );
  }

  /**
   * Takes already resolved dependencies, so tests or other wiring can build a FontManager without
   * any providers.
   */
  public static FontManager newInstance(CoroutineDispatcher ioDispatcher,
      FontPreferences preferenceUtil, FontFileWriter assetUtil, TimeProvider timeProvider,
      FeatureFlags roktSdkConfig, RoktFontRepository fontRepository,
      FontFamilyStore fontFamilyStore, RequestSender diagnosticRepository) {
    return new FontManager(ioDispatcher, preferenceUtil, assetUtil, timeProvider, roktSdkConfig, fontRepository, fontFamilyStore, diagnosticRepository);
  }
}
