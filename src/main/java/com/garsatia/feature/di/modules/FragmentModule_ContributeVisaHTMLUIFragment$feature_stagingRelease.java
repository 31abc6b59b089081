/*
 * Declares the Visa HTML UI fragment subcomponent under VisaHTMLUIScope; its Factory creates an
 * injector for an instance, and inject fills that instance's dependencies.
 */
package com.garsatia.feature.di.modules;

import com.garsatia.feature.di.annotations.VisaHTMLUIScope;

import dagger.android.AndroidInjector;

public abstract class FragmentModule_ContributeVisaHTMLUIFragment$feature_stagingRelease {

    @VisaHTMLUIScope
    public interface VisaHTMLUIFragmentSubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        interface Factory extends AndroidInjector.Factory {
            @Override
            AndroidInjector create(Object instance);
        }
    }
}
