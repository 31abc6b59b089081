/*
 * Declares the HTML UI fragment subcomponent under HTMLUIScope; its Factory creates an injector
 * for a given instance, and inject fills that instance's dependencies.
 */
package com.garsatia.feature.di.modules;

import com.garsatia.feature.di.annotations.HTMLUIScope;

import dagger.android.AndroidInjector;

public abstract class FragmentModule_ContributeHTMLUIFragment$feature_stagingRelease {

    @HTMLUIScope
    public interface HTMLUIFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
