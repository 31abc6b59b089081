/*
 * Fetches the details of one past ride by id, using the current user's email and stored password,
 * and posts them with that id as a RideHistoryDetailEvent on the main thread. On failure, c()
 * posts a RideHistoryDetailErrorEvent carrying the message and HTTP status that AuthorizedJob's
 * a(Throwable) recorded. A static counter numbers each instance, so a() can tell whether a later
 * instance has been constructed.
 */
package com.drabevia.android.taximagic.data.api.jobs;

import android.content.Context;

import com.path.android.jobqueue.Params;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.events.ApiErrorEvent;
import com.drabevia.android.taximagic.data.api.events.RideHistoryDetailErrorEvent;
import com.drabevia.android.taximagic.data.api.events.RideHistoryDetailEvent;
import com.drabevia.android.taximagic.data.api.service.RideHistoryDetailService;
import com.drabevia.android.taximagic.data.model.PastRideDetails;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import timber.log.Timber;

public class RideHistoryDetailJob extends AuthorizedJob {

    //  allows checking for new jobs
    private static final AtomicInteger jobCounter = new AtomicInteger(0);

    //  services
    @Inject
    RideHistoryDetailService rideHistoryDetailService;

    //  bus
    @Inject
    AndroidBus androidBus;

    //  field
    private final int jobNumber;
    /**
     * The id of the ride whose details b() requests; it is set once in the constructor.
     */
    private long rideId;

    public RideHistoryDetailJob(Context context, long id) {
        super(createParams());
        TaxiMagicApplication.get(context).inject(this);
        // incrementAndGet numbers instances from 1: after three constructions the jobs hold 1, 2
        // and 3, and only job 3 matches jobCounter.get().
        this.jobNumber = jobCounter.incrementAndGet();
        rideId = id;
    }

    //  builds the params passed to super()
    private static Params createParams() {
        Params params = new Params();
        params.a = true;
        params.b = "ride_history_detail_job";
        return params;
    }

    //  check for job exclusion
    @Override
    public final void a() {
        if (jobNumber != jobCounter.get())
            Timber.a("TAG", "a new job was created, exiting");
    }

    @Override
    public final void b() throws Throwable {
        PastRideDetails response = rideHistoryDetailService.getRideHistoryDetails(AppState.getInstance().getUser().getEmail(), AppProperties.getInstance().getUserPassword(), rideId);
        // The event carries rideId beside the response, so a receiver can tell which ride the
        // details belong to.
        androidBus.postToMainThread(new RideHistoryDetailEvent(response, rideId));
    }

    @Override
    protected final void c() {
        // A blank message, for example after a network error that has no mapped status, becomes
        // "job canceled".
        errorMessage = Utils.isBlank(errorMessage) ? "job canceled" : errorMessage;
        ApiErrorEvent apiErrorEvent = new RideHistoryDetailErrorEvent(errorMessage);
        // statusCode stays 0 when a(Throwable) never saw a RetrofitError or the error had no
        // response; a 404 gives errorCode 404 with message "Not Found".
        apiErrorEvent.errorCode = statusCode;
        androidBus.postToMainThread(apiErrorEvent);
    }
}
