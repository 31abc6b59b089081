/*
 * Module binding ChallengeViewModel into the ViewModel map under its own class key, and exposing
 * AppViewModelFactory as the ViewModelProvider.Factory used to build view models from that map.
 */
package com.garsatia.feature.di.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garsatia.feature.di.annotations.ViewModelKey;
import com.garsatia.feature.presentation.ChallengeViewModel;

public abstract class ViewModelModule {
    @ViewModelKey(ChallengeViewModel.class)
    public abstract ViewModel bindMainViewModel$feature_stagingRelease(ChallengeViewModel challengeViewModel);

    public abstract ViewModelProvider.Factory bindViewModelFactory$feature_stagingRelease(AppViewModelFactory appViewModelFactory);
}
