/*
 * Pauses a session. It records the pause time and saves the session id, pause time and sequence to
 * shared preferences. It then marks the session inactive, notifies DefaultOwnStyle and unregisters
 * the session's receiver when one is set.
 */
package analytics.singular;

import android.content.SharedPreferences;

public final class SessionPersistRunnable implements Runnable {
    public final AnimateValueHelper state;
    public final long startTime;

    public SessionPersistRunnable(AnimateValueHelper session, long time) {
        this.state = session;
        this.startTime = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long time = this.startTime;
        AnimateValueHelper session = this.state;
        // The pause time is set on the session before the write, so the stored value is this
        // runnable's time.
        session.lastPauseTime = time;
        TrackRequest request = session.request;
        try {
            SharedPreferences.Editor edit = request.context.getSharedPreferences("singular-pref-session", 0).edit();
            edit.putLong("id", session.sessionId);
            edit.putLong("lastSessionPauseTime", session.lastPauseTime);
            edit.putLong("seq", session.sequence);
            // A failed write is reported, and the session is still marked inactive below.
            edit.commit();
        } catch (Throwable error) {
            ValueUtils.reportError(error);
        }
        session.active = false;
        DefaultOwnStyle style = DefaultOwnStyle.getInstance();
        style.onSessionPaused();
        ClearRideDataContinuation.StateReceiver receiver = session.receiver;
        if (receiver != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // and any Throwable here is swallowed.
                request.context.unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
        }
        int level = ValueUtils.logLevel;
        TrackRequest.instance.config.getClass();
    }
}
