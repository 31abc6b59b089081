package di;

import cq.c_2;

import errors.DefaultErrorsHandler;

public final class AnalyticsProvider implements c_2 {

    public final Creative2 module;

    public AnalyticsProvider(Creative2 module) {
        this.module = module;
    }

    /**
     * Returns a new DefaultErrorsHandler on every call; the module is only checked for null.
     */
    @Override
    public final Object get() {
        // fails fast when no module was supplied
        this.module.getClass();
        return new DefaultErrorsHandler();
    }

}
