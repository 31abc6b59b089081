/*
 * Dagger factory: each get() returns a new DefaultErrorsHandler.
 */
package di;

import dagger.internal.Factory;

import errors.DefaultErrorsHandler;

public final class AnalyticsProvider implements Factory {

    public final Creative2 module;

    public AnalyticsProvider(Creative2 module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // fails fast when no module was supplied
        this.module.getClass();
        // AppComponent caches it through DoubleCheck, so its getter shares one handler.
        return new DefaultErrorsHandler();
    }

}
