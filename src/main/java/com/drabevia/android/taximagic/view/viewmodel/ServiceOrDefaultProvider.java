/*
 * The result depends on the kind fixed at construction: kind 0 returns
 * AppDependencies.getStreethailRepository(), and any other value wraps one fixed implementation in
 * a list and returns what yb.b_2.a makes of it.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;

import yb.f_2;

public final class ServiceOrDefaultProvider implements Function0 {
    public final int kind;

    public ServiceOrDefaultProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AppDependencies.getStreethailRepository();
            default:
                // Service lookup with the single bundled implementation
                Iterator it;
                try {
                    // Any Throwable raised while building the list, including one from the sb.d_2
                    // constructor, is rethrown as ServiceConfigurationError with the same message
                    // and cause.
                    it = Arrays.asList(new f_2[]{new sb.d_2()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return yb.b_2.a(SequencesKt.toList(SequencesKt.asSequence(it)));
        }
    }
}
