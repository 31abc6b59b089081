/*
 * Runs when the home screen's payment method changes: it starts a service types reload from the
 * repository, logs the new method and updates the payment view, returning Unit.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod;
import com.drabevia.android.taximagic.repository.ServiceTypesRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger2;

public final class PaymentMethodChangedCallback implements Function1 {
    public final HomeFragment fragment;

    public PaymentMethodChangedCallback(final HomeFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final CSPaymentMethod paymentMethod = (CSPaymentMethod) o;

        HomeFragment.Companion companion = HomeFragment.Companion;

        final HomeFragment fragment = this.fragment;

        ServiceTypesRepository.loadServiceTypes(fragment.getServiceTypesRepository(), null, null, null, null, 31);

        // String concatenation prints null for a null method instead of throwing, so this log line
        // cannot fail on that value.
        Logger2.debug("HomeFragment", "updated payment: " + paymentMethod);

        fragment.updatePaymentView(paymentMethod);

        return Unit.INSTANCE;
    }
}
