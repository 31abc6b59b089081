/*
 * Untyped Function0 that passes on whatever AppDependencies.getRideSummaryRepository gives, as a
 * plain Object.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

public final class RideSummaryRepositoryProvider implements Function0 {

    @Override
    public final Object invoke() {
        return AppDependencies.getRideSummaryRepository();
    }
}
