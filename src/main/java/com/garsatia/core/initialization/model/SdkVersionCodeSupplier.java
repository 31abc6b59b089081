/*
 * Lazy Function0 value: selector 0 yields the directory servers serializer from
 * SdkVersionResponse, and any other selector yields the controller object that AppDependencies
 * supplies.
 */
package com.garsatia.core.initialization.model;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.viewmodel.MainViewModel;

import kotlin.jvm.functions.Function0;

public final class SdkVersionCodeSupplier implements Function0 {
    public final int selector;

    public SdkVersionCodeSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return SdkVersionResponse.directoryServersSerializer();
            default:
                MainViewModel.Companion companion = MainViewModel.Companion;
                return AppDependencies.getRoktController();
        }
    }
}
