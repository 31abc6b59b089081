/*
 * Returns the object that get() yields on AppDependencies.getMapboxHelper(), looked up anew on
 * each invocation of this supplier.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class TagSProvider implements Function0 {
    @Override
    public final Object invoke() {
	String str = AddressSearchViewModel.TAG;
	AppDependencies.INSTANCE.getClass();
        return AppDependencies.getMapboxHelper().get();
    }
}
