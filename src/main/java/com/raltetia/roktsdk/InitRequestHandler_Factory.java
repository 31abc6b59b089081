/*
 * Supplies InitRequestHandler instances from four providers: an init repository, a request sender,
 * the font manager and feature flags. get resolves them in that order, and newInstance passes them
 * positionally to the constructor.
 */
package com.raltetia.roktsdk;

import dagger.internal.Factory;

import data.api.RequestSender;
import data.api.InitRepository;

import io.FeatureFlags;

import javax.inject.Provider;

public final class InitRequestHandler_Factory implements Factory<InitRequestHandler> {
  private final Provider<InitRepository> roktInitRepositoryProvider;

  /**
   * This field holds a Provider of RequestSender, and roktSdkConfigProvider below holds one of
   * FeatureFlags; the types, not the names, decide what is injected.
   */
  private final Provider<RequestSender> diagnosticRepositoryProvider;

  /**
   * FontManager is itself built from eight dependencies in this package, so resolving this
   * provider in get can trigger that whole construction whenever the provider produces a new
   * instance.
   */
  private final Provider<FontManager> fontManagerProvider;

  private final Provider<FeatureFlags> roktSdkConfigProvider;

  public InitRequestHandler_Factory(Provider<InitRepository> roktInitRepositoryProvider,
      Provider<RequestSender> diagnosticRepositoryProvider,
      Provider<FontManager> fontManagerProvider, Provider<FeatureFlags> roktSdkConfigProvider) {
    this.roktInitRepositoryProvider = roktInitRepositoryProvider;
    this.diagnosticRepositoryProvider = diagnosticRepositoryProvider;
    this.fontManagerProvider = fontManagerProvider;
    this.roktSdkConfigProvider = roktSdkConfigProvider;
  }

  @Override
  public InitRequestHandler get() {
    return newInstance(roktInitRepositoryProvider.get(), diagnosticRepositoryProvider.get(), fontManagerProvider.get(), roktSdkConfigProvider.get());
  }

  public static InitRequestHandler_Factory create(
      Provider<InitRepository> roktInitRepositoryProvider,
      Provider<RequestSender> diagnosticRepositoryProvider,
      Provider<FontManager> fontManagerProvider, Provider<FeatureFlags> roktSdkConfigProvider) {
    return new InitRequestHandler_Factory(roktInitRepositoryProvider, diagnosticRepositoryProvider, fontManagerProvider, roktSdkConfigProvider      );
  }

  public static InitRequestHandler newInstance(InitRepository roktInitRepository,
      RequestSender diagnosticRepository, FontManager fontManager, FeatureFlags roktSdkConfig) {
    return new InitRequestHandler(roktInitRepository, diagnosticRepository, fontManager, roktSdkConfig);
  }
}
