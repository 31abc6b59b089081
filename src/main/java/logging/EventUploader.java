/*
 * Serialises each batch of log events to JSON with Gson, sends it to the logging client's
 * endpoint, and maps the Integer result of that request into a BatchResponse that also records how
 * many events the batch held. The builder supplies every collaborator. The constructor builds the
 * request factory, HTTP client and Gson, then registers this object as the listener of a
 * connectivity tracker it builds for the service. Connectivity changes are only logged.
 */
package logging;

import android.app.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.salesforce.android.service.common.utilities.internal.connectivity.ConnectivityState;
import com.salesforce.android.service.common.utilities.internal.connectivity.ConnectivityTracker;

import async.CompletedTask;
import async.Task2;
import batch.BatchedEvents;
import connection.ConnectionInfo;
import ff.Logger;
import ff.LoggerFactory;
import function.Function;
import liveagentlogging.LiveAgentLoggingConfiguration;
import network.HttpClient;
import network.RequestFactory;
import response.BatchResponse;

/**
 * Sends batches of events to the logging server as JSON, and follows the network connection.
 */
public class EventUploader implements ConnectivityTracker.Listener {
    private static final Logger LOG = LoggerFactory.getLogger(EventUploader.class);

    public final ConnectivityTracker connectivityTracker;
    private final LoggingClient mClient;
    private final RequestFactory mRequestFactory;
    private final HttpClient mHttpClient;
    private final Gson mGson;

    public EventUploader(Builder builder) {
        mClient = builder.client;
        mRequestFactory = builder.requestFactoryBuilder.build();
        mHttpClient = builder.httpClientBuilder.build();
        mGson = builder.gsonBuilder.create();
        connectivityTracker = builder.connectivityTrackerBuilder.build(builder.service, this);
    }

    public Task2<BatchResponse> upload(final BatchedEvents batch) {
        // Serialising against BatchedEvents.class uses the fields of that declared type rather
        // than those of a runtime subclass.
        String json = mGson.toJson(batch, BatchedEvents.class);
        // mClient.endpoint is read on each upload, not once at construction.
        return mHttpClient.execute(mRequestFactory.createBatchRequest(mClient.endpoint, json))
                .map(new Function<Integer, BatchResponse>() {
                    @Override
                    public BatchResponse apply(Integer code) {
                        // The code is paired with the batch's event count; for example, 200 for a
                        // batch of 25 events gives BatchResponse(200, 25).
                        return new BatchResponse(code, batch.events.size());
                    }
                });
    }

    @Override
    public void onConnectivityChanged(ConnectivityState state, ConnectionInfo previousConnectionInfo,
                                      ConnectionInfo currentConnectionInfo) {
        LOG.log(2, "Connectivity " + state.status.name());
    }

    public static class Builder {
        public Service service;
        public LiveAgentLoggingConfiguration configuration;
        public LoggingClient client;
        public RequestFactory.Builder requestFactoryBuilder;
        public HttpClient.Builder httpClientBuilder;
        public ConnectivityTracker.Builder connectivityTrackerBuilder;
        public GsonBuilder gsonBuilder;
    }
}
