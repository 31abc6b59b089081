/*
 * Supplier that picks an app dependency by index: 0 returns the logs controller, and any other
 * value, negative included, returns the config repository, fetched from AppDependencies on each
 * call.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class LogsControllerOrConfigRepositoryProvider implements Function0<Object> {

    public final int index;

    public LogsControllerOrConfigRepositoryProvider(int index) {

        this.index = index;
    }

    @Override
    public Object invoke() {

        switch (index) {
            case 0:
                return AppDependencies.getLogsController();
            default:
                return AppDependencies.getConfigRepository();
        }
    }
}
