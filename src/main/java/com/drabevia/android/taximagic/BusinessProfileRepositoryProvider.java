/*
 * Supplies a BusinessProfileRepository as a Kotlin Function0; each invoke call constructs a new
 * instance, so separate calls never share one repository.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

public final class BusinessProfileRepositoryProvider implements Function0<com.drabevia.android.taximagic.repository.BusinessProfileRepository> {

    @Override
    public final com.drabevia.android.taximagic.repository.BusinessProfileRepository invoke() {
        return new com.drabevia.android.taximagic.repository.BusinessProfileRepository();
    }
}
