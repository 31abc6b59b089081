/*
 * Wires the SDK dependency graph by hand in Dagger's style: every object other than the
 * application and the font map comes from a small factory, wrapped so it is built once on first
 * request and then cached. The constructor takes the application and the font map and builds all
 * providers, and each getter calls get() on its provider and casts the result to the interface's
 * type. Later providers are built from earlier ones, so the diagnostic scope is given the main
 * dispatcher provider and the lifecycle observer is given the lifecycle provider together with the
 * application.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import font.FontFamilyStore;
import common.FontLifecycleObserver;

import io.FeatureFlags;

import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class SdkComponentImpl implements SdkComponent {

    public SdkComponentImpl(Application application, Map fontMap) {
        this.application = application;
        this.fontMap = fontMap;
        // DoubleCheck caches the first result with double-checked locking, so every caller shares
        // one Dispatchers.IO instance.
        this.ioDispatcher = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(
                SdkProvider.SdkProviderHolder.instance));
        this.mainDispatcher = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(
                ServiceProvider.ServiceProviderHolder.instance));
        // mainDispatcher must already be assigned here; as a blank final field it cannot be read
        // any earlier in the constructor.
        this.diagnosticScope = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(new CoroutineScopeFactory(mainDispatcher)));
        this.lifecycle = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(
                LifecycleProvider.LifecycleProviderHolder.instance));
        // Wraps the application as a constant factory that the observer's factory reads from.
        dagger.internal.Factory applicationInstance = dagger.internal.InstanceFactory.create(application);
        this.lifecycleObserver = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(
                new LifecycleViewModelFactory(lifecycle, applicationInstance)));
        dagger.internal.Factory fontMapInstance = dagger.internal.InstanceFactory.create(fontMap);
        this.fontFamilyStore = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(
                new FontFilePathFactory(fontMapInstance)));
        this.sdkConfig = dagger.internal.DoubleCheck.provider(dagger.internal.Providers.asDaggerProvider(
                io.FeatureFlagsProvider.FeatureFlagsProviderHolder.instance));
    }

    /**
     * Kept directly, so getContext and getFontMap return these without going through a provider.
     */
    public final Application application;
    public final Map<String, String> fontMap;
    public final dagger.internal.Provider ioDispatcher;

    public final dagger.internal.Provider mainDispatcher;

    public final dagger.internal.Provider diagnosticScope;

    public final dagger.internal.Provider lifecycle;

    public final dagger.internal.Provider lifecycleObserver;

    public final dagger.internal.Provider fontFamilyStore;

    public final dagger.internal.Provider sdkConfig;

    @Override
    public Context getContext() {
        return this.application;
    }

    @Override
    public CoroutineDispatcher getCoroutineIODispatcher() {
        // The first call builds and caches the dispatcher; later calls return that same instance.
        return (CoroutineDispatcher) ioDispatcher.get();
    }

    @Override
    public CoroutineDispatcher getCoroutineMainDispatcher() {
        return (CoroutineDispatcher) mainDispatcher.get();
    }

    @Override
    public CoroutineScope getDiagnosticScope() {
        return (CoroutineScope) diagnosticScope.get();
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
        return (FontFamilyStore) fontFamilyStore.get();
    }

    @Override
    public Map<String, String> getFontMap() {
        return fontMap;
    }

    @Override
    public Lifecycle getLifecycle() {
        return (Lifecycle) lifecycle.get();
    }

    @Override
    public FontLifecycleObserver getRoktLifeCycleObserver() {
        return (FontLifecycleObserver) lifecycleObserver.get();
    }

    @Override
    public FeatureFlags getRoktSdkConfig() {
        return (FeatureFlags) sdkConfig.get();
    }
}
