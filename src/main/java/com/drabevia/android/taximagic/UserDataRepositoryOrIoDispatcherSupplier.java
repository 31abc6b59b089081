/*
 * Type 0 creates a new UserDataRepository on every call, and any other type returns the coroutine
 * IO dispatcher.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.UserDataRepository;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Dispatchers;

public final class UserDataRepositoryOrIoDispatcherSupplier implements Function0 {

    public final int type;

    public UserDataRepositoryOrIoDispatcherSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new UserDataRepository();
            default:
                // Dispatchers.IO is a shared kotlinx.coroutines object, so this branch returns the
                // same dispatcher each call.
                return Dispatchers.getIO();
        }
    }
}
