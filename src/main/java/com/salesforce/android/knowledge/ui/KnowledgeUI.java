package com.salesforce.android.knowledge.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.KnowledgeCore;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;

import java.util.HashSet;
import java.util.Set;

import async.CompletedTask;
import async.Task;
import function.Function;

/**
 * Entry point for working with the user interface components of the
 * knowledge Android SDK.
 */
public class KnowledgeUI {
    /**
     * Held in a HashSet, so additions that are equal are kept only once and insertion order is not
     * preserved.
     */
    public final Set<KnowledgeViewAddition> mViewAdditions = new HashSet<>();
    public final KnowledgeUIConfiguration mConfiguration;
    /**
     * When null, createClient(Context) builds a new core client from the core configuration.
     */
    public KnowledgeClient mKnowledgeCoreClient;

    private KnowledgeUI(KnowledgeUIConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Use this method to configure an instance of the {@link KnowledgeUI}.
     *
     * @param configuration the provides parameters for the {@link KnowledgeClient}
     * @return an instance of {@link KnowledgeUI} to further configure the SDK.
     */
    public static KnowledgeUI configure(KnowledgeUIConfiguration configuration) {
        return new KnowledgeUI(configuration);
    }

    /**
     * Adds a view addition that is handed to the created {@link KnowledgeUIClient}.
     *
     * @param viewAddition the addition to this view
     * @return this {@link KnowledgeUI} for building.
     */
    public KnowledgeUI viewAddition(KnowledgeViewAddition viewAddition) {
        mViewAdditions.add(viewAddition);
        return this;
    }

    /**
     * Sets an existing core client to use instead of creating a new one.
     * @param client - the client to be used in the KnowledgeUI
     * @return this {@link KnowledgeUI} for building.
     */
    public KnowledgeUI withCoreClient(KnowledgeClient client) {
        mKnowledgeCoreClient = client;
        return this;
    }


    /**
     * Creates a {@link KnowledgeUIClient}. When no core client was set with
     * {@link #withCoreClient(KnowledgeClient)}, a core client is created first.
     *
     * @return a Task that will eventually deliver a KnowledgeUIClient.
     */
    @UiThread
    public @NonNull Task<KnowledgeUIClient> createClient(@NonNull final Context context) {

        // Emitted before any client exists. The booleans record whether a core client was supplied
        // and whether an image provider is configured.
        KnowledgeUIAnalyticsEmit.userInitializeClient(
                mConfiguration.getCoreConfiguration().getCommunityUrl(),
                mConfiguration.getDataCategoryGroupName(),
                mConfiguration.getRootDataCategory(),
                mKnowledgeCoreClient != null,
                mConfiguration.getImageProvider() != null);

        Task<KnowledgeUIClient> createClientTask;

        if (mKnowledgeCoreClient != null) {
            // With a supplied core client the result is available at once. Otherwise it waits on
            // the asynchronous core client creation.
            createClientTask = CompletedTask.completed(createClient(mKnowledgeCoreClient));
        } else {
            createClientTask = (Task<KnowledgeUIClient>) KnowledgeCore.configure(mConfiguration.getCoreConfiguration())
                    .createClient(context)
                    .map(new Function<KnowledgeClient, KnowledgeUIClient>() {
                        @Override
                        public KnowledgeUIClient apply(@NonNull KnowledgeClient knowledgeClient) {
                            return createClient(knowledgeClient);
                        }
                    });
        }

        // The initialized event is emitted only when a client is delivered. Failures emit nothing
        // here.
        createClientTask.onResult(new Task.ResultHandler<KnowledgeUIClient>() {
            @Override
            public void handleResult(@NonNull Task<?> task, @NonNull KnowledgeUIClient knowledgeUIClient) {
                KnowledgeUIAnalyticsEmit.responseInitializedClient();
            }
        });


        return createClientTask;
    }

    /**
     * Wraps the given core client in a {@link KnowledgeUIClient}.
     *
     * @return the KnowledgeUIClient for the given core client.
     */
    public @NonNull KnowledgeUIClient createClient(@NonNull KnowledgeClient knowledgeClient) {
        // The same view addition set is passed on for every client created from this KnowledgeUI.
        return KnowledgeUIClientImpl.create(
                mConfiguration,
                knowledgeClient,
                mViewAdditions);
    }

}
