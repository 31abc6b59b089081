/*
 * Interface through which KnowledgeUIClientImpl obtains its logger, activity tracker, navigator,
 * fragment loader, minimize control and presenter factory, so the client can be built with other
 * implementations of these modules. Several methods receive the client itself because they are
 * called from within its constructor.
 */
package com.salesforce.android.knowledge.ui.internal.client;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.salesforce.android.knowledge.ui.internal.activity.FragmentLoader;
import com.salesforce.android.knowledge.ui.internal.logging.LiveAgentKnowledgeLogger;
import com.salesforce.android.knowledge.ui.internal.minimize.MinimizeControl;
import com.salesforce.android.knowledge.ui.internal.navigation.Navigator;
import com.salesforce.android.knowledge.ui.internal.presenter.PresenterFactory;

import tracking.ActivityTracker;

/**
 * Provides the modules used by {@link KnowledgeUIClientImpl}.
 */
/*package*/ interface ModuleProvider {
    @VisibleForTesting
    @NonNull
    LiveAgentKnowledgeLogger getLiveAgentLogger(@NonNull KnowledgeUIClientImpl client);

    @VisibleForTesting
    @NonNull
    ActivityTracker getActivityTracker();

    /**
     * The listeners are to be attached to the navigator it returns; the client passes its
     * view-addition controllers and fragment loader here.
     */
    @NonNull
    Navigator getNavigator(@NonNull KnowledgeUIClientImpl client, Navigator.Listener... listeners);

    @VisibleForTesting
    @NonNull
    FragmentLoader getFragmentLoader();

    @NonNull
    MinimizeControl getMinimizeControl(@NonNull KnowledgeUIClientImpl client);

    @NonNull
    PresenterFactory getPresenterFactory(@NonNull KnowledgeUIClientImpl client);
}
