/*
 * Function0 that returns the child serializers built by DirectoryServer.
 */
package com.garsatia.core.initialization.model;

import kotlin.jvm.functions.Function0;

public final class DirectoryServerSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return DirectoryServer.createChildSerializers();
    }
}
