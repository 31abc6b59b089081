package com.drabevia.android.taximagic.data.api.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import retrofit.RetrofitError;

import timber.log.Timber;

public abstract class AuthorizedJob extends Job {

    protected AuthorizedJob(Params params) {
        super(params);
    }

    /**
     * Both fields are set only by a(Throwable) when it gets a RetrofitError; any other throwable
     * leaves their previous values. statusCode defaults to 0.
     */
    int statusCode;
    String errorMessage;

    @Override
    public void a() {
    }

    @Override
    public void b() throws Throwable {
    }

    @Override
    protected void c() {
    }

    /**
     * Logs the failure and records the HTTP status code and an error message for it.
     *
     * @param throwable the error that made the job fail
     * @return whether the job should be run again; false for network errors and server errors
     */
    @Override
    protected final boolean a(Throwable throwable) {
        Timber.a(throwable, getClass().getSimpleName());

        boolean shouldRetry = true;

        if (throwable instanceof RetrofitError) {
            final RetrofitError err = (RetrofitError) throwable;

            // Network errors are not retried. Other RetrofitErrors and non-Retrofit throwables are
            // retried unless the status is 500.
            shouldRetry = !err.isNetworkError();

            // When there is no HTTP response, statusCode is recorded as 0, which matches no case
            // below.
            statusCode = err.getResponse() != null
                    ? err.getResponse().getStatus()
                    : 0;

            // Statuses not listed leave errorMessage as it was.
            switch (statusCode) {
                case 401:
                    errorMessage = "Unauthorized";
                    break;
                case 404:
                    errorMessage = "Not Found";
                    break;
                case 408:
                    errorMessage = "Timeout";
                    break;
                case 500:
                    errorMessage = "Server Error";
                    shouldRetry = false;
                    break;
            }
        }

        return shouldRetry;
    }
}
