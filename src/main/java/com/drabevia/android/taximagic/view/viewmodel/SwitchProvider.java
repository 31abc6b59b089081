/*
 * A single Function0 class that acts as one of two suppliers, chosen by the kind fixed at
 * construction.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

public final class SwitchProvider implements Function0 {
    public final int kind;

    public SwitchProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind 0 returns the ride summary repository from AppDependencies. Every other kind, for
        // example 1 or -5, falls to the default branch and returns CharDirectionality.a().
        switch (kind) {
            case 0:
                CoamViewModel.Companion companion = CoamViewModel.Companion;
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getRideSummaryRepository();
            default:
                return CharDirectionality.a();
        }
    }
}
