/*
 * Android calls back on this connection after a bind made with it connects or drops. The caller
 * fills in the public context, bound and sessionTask fields. A session is produced only if
 * sessionTask was set before the connection arrived.
 */
package service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import async.CompletedTask;
import liveagentlogging.LoggingSession;
import loggingservice.ServiceBinder;

/**
 * The binding to the logging service; once it connects, its session task gets a session on the service's
 * logger.
 */
public class LiveAgentServiceConnection implements ServiceConnection {
    public final IntentFactory intentFactory;
    public Context context;
    public boolean bound;
    public CompletedTask<LoggingSession> sessionTask;

    LiveAgentServiceConnection(Builder builder) {
        // A builder without a factory falls back to the default one, which builds an explicit
        // Intent for the service class.
        intentFactory = builder.intentFactory == null ? new IntentFactory() : builder.intentFactory;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (sessionTask != null) {
            // The binder is cast to ServiceBinder, so only a service whose binder is that type can
            // be connected through this. The task receives the session and is completed in one
            // chain.
            sessionTask.setResult(new LoggingSession(((ServiceBinder) binder).logger)).complete();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag changes; sessionTask is left as it is.
        bound = false;
    }

    /** Makes the bind intent. */
    public static class IntentFactory {
        public Intent create(Context context, Class<?> service) {
            return new Intent(context, service);
        }
    }

    public static class Builder {
        public IntentFactory intentFactory;

        public LiveAgentServiceConnection build() {
            return new LiveAgentServiceConnection(this);
        }
    }
}
