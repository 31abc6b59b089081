/*
 * Loads the current user's list of past rides, using the email and stored password, and posts it
 * as a RideHistoryEvent on the main thread. On failure, c() posts a RideHistoryErrorEvent with the
 * recorded message and status. Each constructor takes the next number from a shared static
 * counter. When b() sees that a newer instance exists, it skips the request, so only the latest
 * job fetches.
 */
package com.drabevia.android.taximagic.data.api.jobs;

import android.content.Context;

import com.path.android.jobqueue.Params;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.events.ApiErrorEvent;
import com.drabevia.android.taximagic.data.api.events.RideHistoryErrorEvent;
import com.drabevia.android.taximagic.data.api.events.RideHistoryEvent;
import com.drabevia.android.taximagic.data.api.service.RideHistoryService;
import com.drabevia.android.taximagic.data.model.PastRide;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

public class RideHistoryJob  extends AuthorizedJob {

    /**
     * Shared by all instances and only ever incremented, so its value is the number of the most
     * recently constructed RideHistoryJob.
     */
    private static final AtomicInteger jobCounter = new AtomicInteger(0);

    //  services
    @Inject
    RideHistoryService rideHistoryService;

    //  bus
    @Inject
    AndroidBus androidBus;

    //  field
    private final int jobNumber;

    public RideHistoryJob(Context context) {
        super(createParams());
        TaxiMagicApplication.get(context).inject(this);
        // The first job gets 1, the next 2, and so on; a job is current only while its number
        // equals the counter.
        this.jobNumber = jobCounter.incrementAndGet();
    }

    //  builds the params passed to super()
    private static Params createParams() {
        Params params = new Params();
        params.a = true;
        params.b = "ride_history_job";
        return params;
    }

    //  check for job exclusion
    @Override
    public final void a() {
        if (jobNumber != jobCounter.get())
            Timber.a("ride_history_job", "a new job was created, exiting");
    }

    @Override
    public final void b() throws Throwable {
        // Example: job 1 starts after job 2 was constructed, sees 1 != 2, and returns without
        // calling the service or posting anything.
        if (jobNumber != jobCounter.get()) {
            Timber.a("ride_history_job", "a new job was created, exiting");
            return;
        }
        List<PastRide> rideList = rideHistoryService.listPastRides(AppState.getInstance().getUser().getEmail(), AppProperties.getInstance().getUserPassword());
        // Posted only by a job that was still the newest when the check above ran.
        androidBus.postToMainThread(new RideHistoryEvent(rideList));
    }

    @Override
    protected final void c() {
        // Falls back to "job canceled" only when AuthorizedJob's a(Throwable) left no message, as
        // for a 403 or a network error.
        errorMessage = Utils.isBlank(errorMessage) ? "job canceled" : errorMessage;
        ApiErrorEvent apiErrorEvent = new RideHistoryErrorEvent(errorMessage);
        apiErrorEvent.errorCode = statusCode;
        // errorCode holds the HTTP status from a(Throwable), or 0 when there was none.
        androidBus.postToMainThread(apiErrorEvent);
    }
}
