/*
 * Supplies a LogController built around the application object; each invoke call creates a new
 * controller.
 */
package com.drabevia.android.taximagic;

import kotlin.jvm.functions.Function0;

public final class LogControllerProvider implements Function0<com.drabevia.android.taximagic.logger.controller.LogController> {

    @Override
    public final com.drabevia.android.taximagic.logger.controller.LogController invoke() {
        // The application is fetched on every call rather than held in a field.
        TaxiMagicApplication application = TaxiMagicApplication.Companion.getApplication();
        return new com.drabevia.android.taximagic.logger.controller.LogController(application);
    }
}
