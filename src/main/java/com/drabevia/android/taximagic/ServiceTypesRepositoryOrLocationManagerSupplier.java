/*
 * Type 0 creates a new ServiceTypesRepository on every call, and any other type returns the
 * location manager held by AppDependencies.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.ServiceTypesRepository;

import kotlin.jvm.functions.Function0;

public final class ServiceTypesRepositoryOrLocationManagerSupplier implements Function0 {
    public final int type;

    public ServiceTypesRepositoryOrLocationManagerSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new ServiceTypesRepository();
            // Every type except 0 reaches this branch, so an unexpected value yields the location
            // manager, not an error.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getLocationManager();
        }
    }
}
