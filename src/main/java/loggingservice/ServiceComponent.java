package loggingservice;

import android.app.Service;

import androidx.collection.ArraySet;

import ff.Logger;
import ff.LoggerFactory;
import logging.EventLogger;
import logging.EventUploader;

/** What the logging service builds its uploaders, loggers and binders from, and what it holds of them. */
public class ServiceComponent {
    public static final Logger LOG = LoggerFactory.getLogger(ServiceComponent.class);

    public final Service service;
    public final EventUploader.Builder uploaderBuilder = new EventUploader.Builder();
    public final EventLogger.Builder loggerBuilder = new EventLogger.Builder();
    public final ServiceBinder.Builder binderBuilder = new ServiceBinder.Builder();
    public final ArraySet<EventUploader> uploaders = new ArraySet<>();
    public final ArraySet<EventLogger> loggers = new ArraySet<>();

    public ServiceComponent(Service service) {
        this.service = service;
    }
}
