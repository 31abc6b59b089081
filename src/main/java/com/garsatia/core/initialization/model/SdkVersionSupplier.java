/*
 * Lazy Function0 value: selector 0 yields SdkVersionResponse's rids serializer, and any other
 * selector yields the user data repository from AppDependencies.
 */
package com.garsatia.core.initialization.model;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function0;

public final class SdkVersionSupplier implements Function0 {
    public final int selector;

    public SdkVersionSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SdkVersionResponse.ridsSerializer();
            default:
                MainViewModel.Companion companion = MainViewModel.Companion;
                return AppDependencies.getUserDataRepository();
        }
    }
}
