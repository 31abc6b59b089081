/*
 * Dagger factory: get() passes whatever Context the provider returns to newInstance and builds a
 * fresh FontFileWriter. Nothing is cached here, so any scoping is left to the provider. create and
 * newInstance are the static entry points.
 */
package util;

import android.content.Context;

import common.FontFileWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds FontFileWriter for Dagger from the context provider, asked again on each get().
 */
public final class FontFileWriter_Factory implements Factory<FontFileWriter> {
  private final Provider<Context> contextProvider;

  public FontFileWriter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FontFileWriter get() {
    return newInstance(contextProvider.get());
  }

  public static FontFileWriter_Factory create(Provider<Context> contextProvider) {
    return new FontFileWriter_Factory(contextProvider);
  }

  public static FontFileWriter newInstance(Context context) {
    return new FontFileWriter(context);
  }
}
