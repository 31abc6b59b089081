/*
 * ModuleProvider used by default when the client is created, building each module with new
 * instances or static factories. It is called from the client's constructor, so the methods that
 * read back from the client depend on the fields the constructor assigns first.
 */
package com.salesforce.android.knowledge.ui.internal.client;

import androidx.annotation.NonNull;

import com.salesforce.android.knowledge.ui.internal.activity.FragmentLoader;
import com.salesforce.android.knowledge.ui.internal.logging.LiveAgentKnowledgeLogger;
import com.salesforce.android.knowledge.ui.internal.minimize.MinimizeControl;
import com.salesforce.android.knowledge.ui.internal.navigation.Navigator;
import com.salesforce.android.knowledge.ui.internal.presenter.PresenterFactory;

import tracking.ActivityTracker;

/**
 * Runtime provider which provides modules used at runtime.
 */
public class RuntimeModuleProvider implements ModuleProvider {

    public RuntimeModuleProvider() {
    }

    @Override
    @NonNull
    public LiveAgentKnowledgeLogger getLiveAgentLogger(@NonNull KnowledgeUIClientImpl client) {
        // Reads the community URL, data-category group name, root category and activity tracker
        // from the client; because this runs in the client's constructor, all four must already be
        // set there.
        return LiveAgentKnowledgeLogger.create(client.getKnowledgeCoreClient().getCommunityUrl(),
                client.getConfiguration().getDataCategoryGroupName(),
                client.getConfiguration().getRootDataCategory(),
                client.getActivityTracker());
    }

    @Override
    @NonNull
    public Navigator getNavigator(@NonNull KnowledgeUIClientImpl client, Navigator.Listener... listeners) {
        // Every listener in the array is added to the builder in the order given before the
        // navigator is built.
        final Navigator.Builder builder = Navigator.builder(client);
        for (Navigator.Listener listener : listeners) {
            builder.listener(listener);
        }
        return builder.build();
    }

    @Override
    @NonNull
    public ActivityTracker getActivityTracker() {
        // A new tracker on every call; the client calls this once, so it owns a single tracker for
        // its lifetime.
        return new ActivityTracker();
    }

    @Override
    @NonNull
    public FragmentLoader getFragmentLoader() {
        return FragmentLoader.builder().build();
    }

    @Override
    @NonNull
    public MinimizeControl getMinimizeControl(@NonNull KnowledgeUIClientImpl client) {
        return new MinimizeControl(client);
    }

    @Override
    @NonNull
    public PresenterFactory getPresenterFactory(@NonNull KnowledgeUIClientImpl client) {
        return PresenterFactory.create(client);
    }
}
