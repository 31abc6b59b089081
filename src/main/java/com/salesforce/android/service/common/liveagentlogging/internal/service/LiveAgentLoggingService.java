/*
 * An Android bound service that, on each bind, builds an event uploader and an event logger from
 * the LiveAgentLoggingConfiguration carried by the intent, and returns a binder holding the
 * logger. The builders kept in mComponent are filled in on the spot, with defaults only for parts
 * not already set. Each uploader and logger created is recorded in the component's sets. On
 * destroy, every uploader's connectivity receiver is unregistered and every logger is flushed,
 * with handlers attached to the flush result and to its completion.
 */
package com.salesforce.android.service.common.liveagentlogging.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import async.Task2;
import async.CompletedTask;

import batch.BatchedEvents;

import com.google.gson.GsonBuilder;
import com.salesforce.android.service.common.liveagentlogging.internal.json.BaseEventSerializer;
import com.salesforce.android.service.common.liveagentlogging.internal.json.BatchedEventsSerializer;
import com.salesforce.android.service.common.utilities.internal.connectivity.ConnectivityTracker;

import liveagentlogging.LiveAgentLoggingConfiguration;

import events.LogEvent;

import java.util.Objects;
import java.util.regex.Pattern;

import logging.EventLogger;
import logging.EventUploader;
import logging.LoggingClient;

import loggingservice.FlushCompletionHandler;
import loggingservice.FlushResultHandler;
import loggingservice.ServiceBinder;
import loggingservice.ServiceComponent;

import network.HttpClient;
import network.RequestFactory;

import queue.MessageQueue;

import response.BatchResponse;

import scheduling.Scheduler;

import timing.Timer;

import util.PatternHolder;

public class LiveAgentLoggingService extends Service {

    /**
     * Holds the builders, the sets of created uploaders and loggers, and the service reference. It
     * lives as long as this service, so parts that an earlier bind set on a builder are kept for
     * later binds.
     */
    public ServiceComponent mComponent = new ServiceComponent(this);

    @Override
    public final IBinder onBind(Intent intent) {
        ServiceComponent component = mComponent;
        ServiceComponent.LOG.log(2, "LiveAgentLoggingService is starting");
        // The configuration arrives as a Serializable extra keyed by its full class name; if the
        // extra is missing, requireNonNull throws a NullPointerException and the bind fails.
        LiveAgentLoggingConfiguration config = (LiveAgentLoggingConfiguration) intent.getSerializableExtra(
                "com.salesforce.android.service.common.liveagentlogging.LiveAgentLoggingConfiguration");
        // Unused read that forces static initialization of PatternHolder
        Pattern pattern = PatternHolder.PATTERN;
        Objects.requireNonNull(config);

        EventUploader.Builder uploaderBuilder = component.uploaderBuilder;
        // The builder's service is set from the component and cast back to this class, then
        // checked non-null together with the configuration before any defaults are built.
        LiveAgentLoggingService uploaderService = (LiveAgentLoggingService) (uploaderBuilder.service = component.service);
        uploaderBuilder.configuration = config;
        Objects.requireNonNull(uploaderService);
        Objects.requireNonNull(uploaderBuilder.configuration);
        // Each null check below fills in a default only when the builder lacks that part, so a
        // preset part is kept; the logging client's endpoint comes from the configuration and must
        // not be null.
        if (uploaderBuilder.client == null) {
            LoggingClient.Builder clientBuilder = new LoggingClient.Builder();
            Objects.requireNonNull(clientBuilder.endpoint = uploaderBuilder.configuration.endpoint);
            uploaderBuilder.client = new LoggingClient(clientBuilder);
        }
        if (uploaderBuilder.requestFactoryBuilder == null) {
            uploaderBuilder.requestFactoryBuilder = new RequestFactory.Builder();
        }
        if (uploaderBuilder.httpClientBuilder == null) {
            HttpClient.Builder httpClientBuilder = new HttpClient.Builder();
            httpClientBuilder.context = uploaderBuilder.service;
            uploaderBuilder.httpClientBuilder = httpClientBuilder;
        }
        if (uploaderBuilder.connectivityTrackerBuilder == null) {
            uploaderBuilder.connectivityTrackerBuilder = new ConnectivityTracker.Builder();
        }
        if (uploaderBuilder.gsonBuilder == null) {
            BaseEventSerializer serializer = new BaseEventSerializer();
            // Gson gets custom serializers for LogEvent and BatchedEvents, and a date pattern with
            // milliseconds and a numeric zone offset such as +0000.
            uploaderBuilder.gsonBuilder = new GsonBuilder().registerTypeAdapter(LogEvent.class, serializer)
                    .registerTypeAdapter(BatchedEvents.class, new BatchedEventsSerializer())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
        EventUploader uploader = new EventUploader(uploaderBuilder);

        EventLogger.Builder loggerBuilder = component.loggerBuilder;
        LiveAgentLoggingService loggerService = (LiveAgentLoggingService) (loggerBuilder.service = component.service);
        loggerBuilder.configuration = config;
        // The logger needs the uploader built above, since its builder is checked for a non-null
        // uploader before the logger is created.
        loggerBuilder.uploader = uploader;
        Objects.requireNonNull(loggerService);
        Objects.requireNonNull(loggerBuilder.configuration);
        Objects.requireNonNull(loggerBuilder.uploader);
        if (loggerBuilder.messageQueue == null) {
            loggerBuilder.messageQueue = new MessageQueue();
        }
        if (loggerBuilder.timerBuilder == null) {
            loggerBuilder.timerBuilder = new Timer.Builder();
        }
        if (loggerBuilder.schedulerBuilder == null) {
            Scheduler.Builder schedulerBuilder = new Scheduler.Builder();
            schedulerBuilder.context = loggerBuilder.service;
            loggerBuilder.schedulerBuilder = schedulerBuilder;
        }
        // The timer interval is copied from the configuration's flushInterval on every bind, even
        // when the timer builder was preset.
        loggerBuilder.timerBuilder.interval = loggerBuilder.configuration.flushInterval;
        EventLogger logger = new EventLogger(loggerBuilder);

        // These are recorded so that onDestroy can release and flush every one of them.
        component.uploaders.add(uploader);
        component.loggers.add(logger);
        ServiceBinder.Builder binderBuilder = component.binderBuilder;
        binderBuilder.logger = logger;
        return new ServiceBinder(binderBuilder);
    }

    @Override
    public final void onDestroy() {
        ServiceComponent component = mComponent;
        androidx.collection.ArraySet uploaders = component.uploaders;
        java.util.Iterator uploaderIterator = uploaders.iterator();
        while (uploaderIterator.hasNext()) {
            // Each uploader's ConnectivityTracker is unregistered as a broadcast receiver from the
            // context it holds.
            ConnectivityTracker connectivityTracker = ((EventUploader) uploaderIterator.next()).connectivityTracker;
            ConnectivityTracker.LOG.log(2, "Removing network connectivity broadcast receiver");
            connectivityTracker.context.unregisterReceiver(connectivityTracker);
        }
        androidx.collection.ArraySet loggers = component.loggers;
        java.util.Iterator loggerIterator = loggers.iterator();
        while (loggerIterator.hasNext()) {
            EventLogger logger = (EventLogger) loggerIterator.next();
            // The flush is asynchronous; its task is cast to CompletedTask so that a result
            // handler and a completion handler, both holding the logger, can be attached.
            Task2<BatchResponse> flushResult = logger.flush();
            FlushResultHandler resultHandler = new FlushResultHandler(logger);
            CompletedTask<BatchResponse> basicAsync = (CompletedTask) flushResult;
            basicAsync.onResult(resultHandler);
            basicAsync.onComplete(new FlushCompletionHandler(logger));
        }
        ServiceComponent.LOG.log(2, "LiveAgentLoggingService has been destroyed");
    }
}
