package loggingservice;

import android.os.Binder;

import logging.EventLogger;

/** The logging service's binder: it hands a bound client the service's logger. */
public class ServiceBinder extends Binder {
    public final EventLogger logger;

    public ServiceBinder(Builder builder) {
        logger = builder.logger;
    }

    public static class Builder {
        public EventLogger logger;
    }
}
