/*
 * Declares the native UI fragment subcomponent under NativeUIScope; its Factory creates an
 * injector for a given instance, and inject fills that instance's dependencies.
 */
package com.garsatia.feature.di.modules;

import com.garsatia.feature.di.annotations.NativeUIScope;

import dagger.android.AndroidInjector;

public abstract class FragmentModule_ContributeNativeUIFragment$feature_stagingRelease {

    @NativeUIScope
    public interface NativeUIFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
