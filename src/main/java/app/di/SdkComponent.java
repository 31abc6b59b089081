/*
 * Declares what the SDK dependency graph hands out: the context, IO and main coroutine
 * dispatchers, a diagnostic scope, font storage and the font map, the process lifecycle, a
 * lifecycle observer and feature flags.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import font.FontFamilyStore;
import common.FontLifecycleObserver;

import io.FeatureFlags;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public interface SdkComponent {

    public abstract Context getContext();

    public abstract CoroutineDispatcher getCoroutineIODispatcher();

    public abstract CoroutineDispatcher getCoroutineMainDispatcher();

    public abstract CoroutineScope getDiagnosticScope();

    public abstract FontFamilyStore getFontFamilyStore();

    public abstract Map<String, String> getFontMap();

    public abstract Lifecycle getLifecycle();

    public abstract FontLifecycleObserver getRoktLifeCycleObserver();

    public abstract FeatureFlags getRoktSdkConfig();
}
