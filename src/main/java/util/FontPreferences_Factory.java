/*
 * Dagger factory: get() passes whatever Context the provider returns to newInstance and builds a
 * fresh FontPreferences. Nothing is cached here, so any scoping is left to the provider. create
 * and newInstance are the static entry points.
 */
package util;

import android.content.Context;

import common.FontPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FontPreferences for Dagger from the context provider, asked again on each get().
 */
public final class FontPreferences_Factory implements Factory<FontPreferences> {
  private final Provider<Context> contextProvider;

  public FontPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FontPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static FontPreferences_Factory create(Provider<Context> contextProvider) {
    return new FontPreferences_Factory(contextProvider);
  }

  public static FontPreferences newInstance(Context context) {
    return new FontPreferences(context);
  }
}
