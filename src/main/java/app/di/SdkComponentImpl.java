package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import core.FontFamilyStore;
import core.SdkLifecycleObserver;

import io.FeatureFlags;

import java.util.Map;

import coroutines.f0_2;
import coroutines.j0_2;

public final class SdkComponentImpl implements SdkComponent {

    /**
     * Order matters: later factories take earlier fields (mainDispatcher, lifecycle) and the
     * wrapped application and font map as inputs.
     */
    public SdkComponentImpl(Application application, Map fontMap) {
        this.application = application;
        this.fontMap = fontMap;
        this.ioDispatcher = cq.b_2.b(cq.h_2.a(
                SdkProvider.SdkProviderHolder.instance));
        this.mainDispatcher = cq.b_2.b(cq.h_2.a(
                ServiceProvider.ServiceProviderHolder.instance));
        // Built from mainDispatcher, so that field must be assigned before this line.
        this.diagnosticScope = cq.b_2.b(cq.h_2.a(new CoroutineScopeFactory(mainDispatcher)));
        this.lifecycle = cq.b_2.b(cq.h_2.a(
                LifecycleProvider.LifecycleProviderHolder.instance));
        cq.d_2 applicationInstance = cq.d_2.a(application);
        // Needs lifecycle and the application wrapper created just above.
        this.lifecycleObserver = cq.b_2.b(cq.h_2.a(
                new LifecycleViewModelFactory(lifecycle, applicationInstance)));
        cq.d_2 fontMapInstance = cq.d_2.a(fontMap);
        // The font store is built from the wrapped font map, not the raw field.
        this.fontFamilyStore = cq.b_2.b(cq.h_2.a(
                new FontFilePathFactory(fontMapInstance)));
        this.sdkConfig = cq.b_2.b(cq.h_2.a(
                io.FeatureFlagsProvider.FeatureFlagsProviderHolder.instance));
    }

    public final Application application;
    public final Map<String, String> fontMap;
    public final cq.g_2 ioDispatcher;

    public final cq.g_2 mainDispatcher;

    public final cq.g_2 diagnosticScope;

    public final cq.g_2 lifecycle;

    public final cq.g_2 lifecycleObserver;

    public final cq.g_2 fontFamilyStore;

    public final cq.g_2 sdkConfig;

    @Override
    public Context getContext() {
        return this.application;
    }

    @Override
    public f0_2 getCoroutineIODispatcher() {
        // Each getter goes through its wrapped provider; the cast throws ClassCastException if the
        // provider returns another type.
        return (f0_2) ioDispatcher.get();
    }

    @Override
    public f0_2 getCoroutineMainDispatcher() {
        return (f0_2) mainDispatcher.get();
    }

    @Override
    public j0_2 getDiagnosticScope() {
        return (j0_2) diagnosticScope.get();
    }

    @Override
    public FontFamilyStore getFontFamilyStore() {
        return (FontFamilyStore) fontFamilyStore.get();
    }

    @Override
    public Map<String, String> getFontMap() {
        // Returned directly, not through a provider.
        return fontMap;
    }

    @Override
    public Lifecycle getLifecycle() {
        return (Lifecycle) lifecycle.get();
    }

    @Override
    public SdkLifecycleObserver getRoktLifeCycleObserver() {
        return (SdkLifecycleObserver) lifecycleObserver.get();
    }

    @Override
    public FeatureFlags getRoktSdkConfig() {
        return (FeatureFlags) sdkConfig.get();
    }
}
