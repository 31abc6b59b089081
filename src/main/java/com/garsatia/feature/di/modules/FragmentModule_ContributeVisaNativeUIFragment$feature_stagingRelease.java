/*
 * Declares the Visa native UI fragment subcomponent under VisaNativeUIScope; its Factory creates
 * an injector for an instance, and inject fills that instance's dependencies.
 */
package com.garsatia.feature.di.modules;

import com.garsatia.feature.di.annotations.VisaNativeUIScope;

import dagger.android.AndroidInjector;

public abstract class FragmentModule_ContributeVisaNativeUIFragment$feature_stagingRelease {

    @VisaNativeUIScope
    public interface VisaNativeUIFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
