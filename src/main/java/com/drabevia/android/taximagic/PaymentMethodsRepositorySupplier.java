/*
 * Creates a new PaymentMethodsRepository on every call, after reading AppDependencies.INSTANCE so
 * that class is initialized.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.PaymentMethodsRepository;

import kotlin.jvm.functions.Function0;

public final class PaymentMethodsRepositorySupplier implements Function0 {

    @Override
    public final Object invoke() {
        AppDependencies dependencies = AppDependencies.INSTANCE;
        return new PaymentMethodsRepository();
    }
}
