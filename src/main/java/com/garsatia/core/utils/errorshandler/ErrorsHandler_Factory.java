/*
 * Supplies ErrorsHandler objects via javax.inject.Provider and needs only a logger. get reads the
 * logger provider and passes the result to newInstance, and create wraps a logger provider in a
 * new factory.
 */
package com.garsatia.core.utils.errorshandler;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import javax.inject.Provider;

@SuppressWarnings({
                  "unchecked",
                  "rawtypes",
                  "KotlinInternal",
                  "KotlinInternalInJava"
                  })
public final class ErrorsHandler_Factory implements Provider<ErrorsHandler> {
    public final Provider<LogWrapperContract> loggerProvider;

    public ErrorsHandler_Factory(Provider<LogWrapperContract> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ErrorsHandler get() {
        // A new ErrorsHandler is built on each call. Only the logger may be shared, depending on
        // what its provider returns.
        return newInstance(loggerProvider.get());
    }

    public static ErrorsHandler_Factory create(Provider<LogWrapperContract> loggerProvider) {
        return new ErrorsHandler_Factory(loggerProvider);
    }

    public static ErrorsHandler newInstance(LogWrapperContract logger) {
        return new ErrorsHandler(logger);
    }
}
