package app.di;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import core.FontFamilyStore;
import core.SdkLifecycleObserver;

import io.FeatureFlags;

import java.util.Map;

import coroutines.f0_2;
import coroutines.j0_2;

/**
 * Accessors for shared objects: dispatchers, a diagnostic scope, lifecycle, font data and
 * configuration.
 */
public interface SdkComponent {

    public abstract Context getContext();

    public abstract f0_2 getCoroutineIODispatcher();

    public abstract f0_2 getCoroutineMainDispatcher();

    public abstract j0_2 getDiagnosticScope();

    public abstract FontFamilyStore getFontFamilyStore();

    /**
     * The font map given to the implementation, returned as it was passed in.
     */
    public abstract Map<String, String> getFontMap();

    public abstract Lifecycle getLifecycle();

    public abstract SdkLifecycleObserver getRoktLifeCycleObserver();

    public abstract FeatureFlags getRoktSdkConfig();
}
