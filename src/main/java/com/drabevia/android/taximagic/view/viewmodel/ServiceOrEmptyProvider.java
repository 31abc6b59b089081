/*
 * The result depends on the kind fixed at construction: kind 0 returns
 * AppDependencies.getBookingRepository(), and any other value passes an empty list to yb.b_2.a and
 * returns what it gives.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;

public final class ServiceOrEmptyProvider implements Function0 {
    public final int kind;

    public ServiceOrEmptyProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppDependencies.getBookingRepository();
            default:
                // Service lookup with no bundled implementations
                Iterator it;
                try {
                    // A zero-length array gives an iterator with no elements, so the list handed
                    // on below is always empty for every non-zero kind.
                    it = Arrays.asList(new yb.c_2[0]).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return yb.b_2.a(SequencesKt.toList(SequencesKt.asSequence(it)));
        }
    }
}
