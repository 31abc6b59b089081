/*
 * Deferred source of the streethail repository: each invoke calls
 * AppDependencies.getStreethailRepository() and returns that result untyped, as Function0
 * requires.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class TagStreethailRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        String tag = SlidingTipsViewModel.TAG;
        return AppDependencies.getStreethailRepository();
    }
}
