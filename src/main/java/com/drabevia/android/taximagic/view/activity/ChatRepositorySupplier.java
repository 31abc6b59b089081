/*
 * Supplier that fetches the chat repository from AppDependencies each time it is invoked.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ChatRepositorySupplier implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.getChatRepository();
    }
}
