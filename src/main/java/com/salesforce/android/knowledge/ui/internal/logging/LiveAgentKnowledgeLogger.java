package com.salesforce.android.knowledge.ui.internal.logging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.service.common.liveagentlogging.internal.service.LiveAgentLoggingService;

import ff.Logger;
import ff.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import tracking.DefaultHelper;
import tracking.IntentFilterFactory;

import device.AppInfo;
import device.BatteryInfo;
import device.KnowledgeDeviceInfo;

import util.PatternHolder;

import liveagentlogging.LiveAgentLogger;
import liveagentlogging.LiveAgentLoggingConfiguration;
import liveagentlogging.LoggingSession;

import events.BatteryEvent;
import events.DeviceInfoEvent;
import events.LogEvent;

import results.FlushResult;

import service.LiveAgentServiceConnection;

import tracking.ActivityTracker;

import async.CompletedTask;
import async.Task;

/**
 * Logs internal events to Live Agent Logging Service.
 * <p>
 * Events from the {@link AnalyticsHook} and the {@link CommonEventHook} are buffered
 * until a logging session is available.
 */
public class LiveAgentKnowledgeLogger implements LoggingSession.Listener, AnalyticsHook.Listener, CommonEventHook.Listener {
    private final static Logger log = LoggerFactory.getLogger(LiveAgentKnowledgeLogger.class);

    @NonNull private final LiveAgentLogger.Builder mLoggerBuilder;
    @NonNull private final AnalyticsHook mAnalyticsHook;
    @NonNull private final CommonEventHook mCommonEventHook;
    @NonNull private final String mCorrelationId;
    @NonNull private final AppInfo.AppInfoBuilder mDeviceInfoBuilder;
    /**
     * Holds events logged before a session exists. startLogging writes them all to the session and
     * empties it.
     */
    @NonNull private final List<LogEvent> mEventBuffer = new ArrayList<>();

    /**
     * Null until the session task delivers a session, and again after stop. log() buffers while it
     * is null.
     */
    @Nullable private LoggingSession mLoggingSession;
    @Nullable private LiveAgentLogger mLogger;

    public LiveAgentKnowledgeLogger(@NonNull final String correlationId,
                                    @NonNull final CommonEventHook eventHook,
                                    @NonNull final AnalyticsHook analyticsHook,
                                    @NonNull final AppInfo.AppInfoBuilder deviceInfoBuilder,
                                    @NonNull final LiveAgentLogger.Builder loggerBuilder) {
        mCorrelationId = correlationId;
        mAnalyticsHook = analyticsHook;
        mCommonEventHook = eventHook;
        mDeviceInfoBuilder = deviceInfoBuilder;
        mLoggerBuilder = loggerBuilder;
    }

    /**
     * Creates a knowledge logger hooked into the common events
     * such as orientation / foreground / background state.
     *
     * @param organizationId SF Org ID
     * @param deploymentId SF Deployment ID
     * @param applicationUrl the url of the live service context.
     * @param activityTracker the activity tracker to attach to for background state changes.
     * @return a logger to process log events from analytics or the common hook.
     */
    @NonNull
    public static LiveAgentKnowledgeLogger create(final @NonNull String organizationId, final @NonNull String deploymentId, final @NonNull String applicationUrl, @NonNull ActivityTracker activityTracker) {
        final KbBasicInfo basicInfo = new KbBasicInfo(organizationId, deploymentId, applicationUrl, false);
        // A new random id per logger. The translations and the common hook share it, so every
        // event from this logger carries the same id.
        final String correlationId = UUID.randomUUID().toString();
        final AnalyticsHook analyticsHook = new AnalyticsHook();
        final Translator translator = new Translator();

        // Register the translations with the analytics hook.
        translator.registerWith(basicInfo, correlationId, analyticsHook);

        return new LiveAgentKnowledgeLogger(correlationId,
            CommonEventHook.create(activityTracker, correlationId),
            analyticsHook,
            new AppInfo.AppInfoBuilder(),
            new LiveAgentLogger.Builder());
    }

    /**
     * Flushes the buffered events to the logging service and clears the event buffer.
     *
     * @param session an active session with the logging service.
     */
    private void flushBufferedEvents(@NonNull final LoggingSession session) {
        session.writeAll(mEventBuffer);
        mEventBuffer.clear();
    }

    /**
     * Immediately logs the event to live agent logging service or queues it for later.
     *
     * @param event the event to log.
     */
    private void log(@NonNull final LogEvent event) {
        // With a session, events are written straight away. Without one they wait in mEventBuffer
        // in arrival order.
        if (mLoggingSession != null) {
            mLoggingSession.write(event);
        } else {
            mEventBuffer.add(event);
        }
    }

    /**
     * Queues the common initialization events for the logging service.
     * This includes the app version, package name, app name, version code, and battery level.
     *
     * @param context the context to inquire about device information from.
     * @param appInfo information about the app.
     */
    private void queueInitialEvents(@NonNull Context context, @NonNull AppInfo appInfo) {
        log(new DeviceInfoEvent(mCorrelationId, appInfo.versionName, appInfo.packageName, appInfo.appName, appInfo.versionCode));

        BatteryInfo.Builder batteryInfoBuilder = new BatteryInfo.Builder();
        batteryInfoBuilder.context = context;
        Pattern pattern = PatternHolder.PATTERN;
        Objects.requireNonNull(context);
        if (batteryInfoBuilder.intentFilterFactory == null) {
            batteryInfoBuilder.intentFilterFactory = new IntentFilterFactory();
        }
        BatteryInfo batteryInfo = new BatteryInfo(batteryInfoBuilder);

        // Read the sticky battery broadcast to get the current level in percent
        Intent batteryIntent = batteryInfo.context.registerReceiver(null, batteryInfo.intentFilter);
        // Stays 0 when no battery broadcast is available.
        int batteryLevel = 0;
        if (batteryIntent != null) {
            int level = batteryIntent.getIntExtra("level", 0);
            int scale = batteryIntent.getIntExtra("scale", -1);
            // Level 45 with scale 100 gives 45. Level 90 with scale 200 also gives 45.
            batteryLevel = Math.round((float) level / (scale != 0 ? scale : -1) * 100.0F);
            BatteryInfo.log.logFormat(3, "Battery level: {}", new Object[]{batteryLevel});
        }
        log(new BatteryEvent(mCorrelationId, batteryLevel));
    }

    @Override
    public void onFlush(@NonNull Task<FlushResult> result) {
        // Flush results are not used here.
    }

    @Override
    public void onConnected() {
        log.log(3, "Logging session connected");
        // Once the connection is up, the session is asked to send what has been written so far.
        mLoggingSession.flush();
    }

    @Override
    public void onEnded() {
        log.log(3, "Logging session ended");
    }

    /**
     * Starts interacting with {@link LiveAgentLogger} using the {@link AnalyticsHook}.
     */
    public void start(@NonNull final Context hostContext) {
        // While a logger exists, start does nothing. stop clears mLogger, so start can run again
        // afterwards.
        if (mLogger != null) {
            return;
        }

        // Config the Device information
        mDeviceInfoBuilder.context = hostContext;
        Pattern pattern = PatternHolder.PATTERN;
        Objects.requireNonNull(hostContext);
        // Builder fields left null get defaults. If the host package cannot be found, start fails
        // with a RuntimeException.
        mDeviceInfoBuilder.packageName = mDeviceInfoBuilder.context.getPackageName();
        if (mDeviceInfoBuilder.helper == null) {
            mDeviceInfoBuilder.helper = new DefaultHelper();
        }
        if (mDeviceInfoBuilder.packageInfo == null) {
            try {
                mDeviceInfoBuilder.packageInfo = mDeviceInfoBuilder.context.getPackageManager().getPackageInfo(mDeviceInfoBuilder.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        if (mDeviceInfoBuilder.deviceInfo == null) {
            KnowledgeDeviceInfo.DeviceInfoBuilder deviceInfoBuilder = new KnowledgeDeviceInfo.DeviceInfoBuilder();
            deviceInfoBuilder.context = mDeviceInfoBuilder.context;
            mDeviceInfoBuilder.deviceInfo = deviceInfoBuilder.build();
        }
        AppInfo appInfo = new AppInfo(mDeviceInfoBuilder);

        // Configure the Logger
        LiveAgentLoggingConfiguration.Builder configBuilder = new LiveAgentLoggingConfiguration.Builder();
        // The default endpoints are used when none are configured. Each endpoint then passes
        // through PatternHolder.validate before the configuration is built.
        if (configBuilder.endpoints.isEmpty()) {
            configBuilder.endpoints.addAll(Arrays.asList(LiveAgentLoggingConfiguration.DEFAULT_ENDPOINTS));
        }
        for (String endpoint : (ArrayList<String>) configBuilder.endpoints) {
            PatternHolder.validate(endpoint);
        }
        LiveAgentLoggingConfiguration liveAgentLoggingConfig = new LiveAgentLoggingConfiguration(configBuilder);
        mLoggerBuilder.configuration = liveAgentLoggingConfig;
        pattern = PatternHolder.PATTERN;
        if (mLoggerBuilder.connectionBuilder == null) {
            mLoggerBuilder.connectionBuilder = new LiveAgentServiceConnection.Builder();
        }
        LiveAgentLogger liveAgentLogger = new LiveAgentLogger(mLoggerBuilder);
        mLogger = liveAgentLogger;

        // Bind to the logging service
        LiveAgentServiceConnection serviceConnection = liveAgentLogger.serviceConnection;
        LiveAgentLoggingConfiguration configuration = liveAgentLogger.configuration;
        Objects.requireNonNull(serviceConnection.intentFactory);
        Intent intent = new Intent(hostContext, LiveAgentLoggingService.class);
        intent.putExtra("com.salesforce.android.service.common.liveagentlogging.LiveAgentLoggingConfiguration", configuration);
        Objects.requireNonNull(serviceConnection);
        // Binds with the application context so the binding does not follow the host activity's
        // lifetime. stop unbinds with this same stored context.
        serviceConnection.context = hostContext.getApplicationContext();
        serviceConnection.bound = serviceConnection.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        CompletedTask sessionTask;
        // If bindService returns false, the task is created already failed instead of waiting for
        // a connection.
        if (!serviceConnection.bound) {
            Exception e = new Exception("Unable to bind to LiveAgentLoggingService.");
            sessionTask = new CompletedTask<>();
            sessionTask.setError(e);
            // Nothing is kept or started when binding fails, so a later start can try again.
            mLogger = null;
            return;
        } else {
            sessionTask = serviceConnection.sessionTask = new CompletedTask<>();
        }
        // startLogging runs once the service connection delivers a session.
        sessionTask.onResult(new Task.ResultHandler<LoggingSession>() {
            @Override
            public void handleResult(Task<?> task, LoggingSession session) {
                startLogging(session);
            }
        });

        // The initial events are logged before the hooks start, so they come ahead of any
        // analytics or common events.
        queueInitialEvents(hostContext, appInfo);

        // Each listener is set before its hook starts, because both hooks drop events that arrive
        // with no listener.
        mAnalyticsHook.setListener(this);
        mAnalyticsHook.start();
        mCommonEventHook.setListener(this);
        mCommonEventHook.start(hostContext);
    }

    /**
     * Enables logging and sets the Live Agent Logging Session.
     *
     * @param loggingSession An established LiveAgentLoggingSession.
     */
    public void startLogging(final @Nullable LoggingSession loggingSession) {
        // The session is set before the flush, so events logged from here on go to it directly.
        mLoggingSession = loggingSession;
        flushBufferedEvents(mLoggingSession);
    }

    /**
     * Stops interacting with {@link LiveAgentLogger} using the {@link AnalyticsHook}.
     */
    public void stop() {
        // Listeners are cleared before each hook stops, so events raised during stop are dropped
        // rather than logged.
        mCommonEventHook.setListener(null);
        mCommonEventHook.stop();
        mAnalyticsHook.setListener(null);
        mAnalyticsHook.stop();
        if (mLogger != null) {
            // Unbind from the logging service
            LiveAgentServiceConnection serviceConnection = mLogger.serviceConnection;
            if (serviceConnection.bound) {
                Context context = serviceConnection.context;
                if (context != null) {
                    // bound is cleared so this connection is not unbound a second time.
                    serviceConnection.bound = false;
                    context.unbindService(serviceConnection);
                }
            }
            // Clearing both lets a later start build a new logger and buffer events until its
            // session arrives.
            mLogger = null;
            mLoggingSession = null;
        }
    }

    @Override
    public void onAnalyticsLog(@NonNull final LogEvent logEvent) {
        log(logEvent);
    }

    @Override
    public void onCommonLogEvent(@NonNull final LogEvent logEvent) {
        log(logEvent);
    }
}
