/*
 * Central UI client that owns the modules of the knowledge screens and ties them to the lifecycle
 * of KnowledgeActivity. The constructor obtains an activity tracker, fragment loader, minimize
 * control, presenter factory, logger and navigator from a ModuleProvider, and registers the
 * view-addition controllers and the fragment loader as navigator listeners. launchHome registers
 * this client with the tracker, starts the logger and launches the activity; the tracker's
 * callbacks then let onActivityCreate record the activity and onActivityStart attach view
 * additions, initialize the navigator and load the fragment. Backing out of the last scene, or
 * calling close, runs closeUI, which undoes the registration, destroys the modules, notifies close
 * listeners and finishes the activity.
 */
package com.salesforce.android.knowledge.ui.internal.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.knowledge.core.KnowledgeClient;
import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.KnowledgeCssProvider;
import com.salesforce.android.knowledge.ui.KnowledgeImageProvider;
import com.salesforce.android.knowledge.ui.KnowledgeJsProvider;
import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.KnowledgeUIClient;
import com.salesforce.android.knowledge.ui.KnowledgeUIConfiguration;
import com.salesforce.android.knowledge.ui.KnowledgeViewAddition;
import com.salesforce.android.knowledge.ui.internal.CssProviderWrapper;
import com.salesforce.android.knowledge.ui.internal.ImageProviderWrapper;
import com.salesforce.android.knowledge.ui.internal.JsProviderWrapper;
import com.salesforce.android.knowledge.ui.internal.activity.FragmentLoader;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;
import com.salesforce.android.knowledge.ui.internal.logging.LiveAgentKnowledgeLogger;
import com.salesforce.android.knowledge.ui.internal.minimize.MinimizeControl;
import com.salesforce.android.knowledge.ui.internal.navigation.Navigator;
import com.salesforce.android.knowledge.ui.internal.presenter.PresenterFactory;
import com.salesforce.android.knowledge.ui.internal.util.Connectivity;

import ff.Logger;
import ff.LoggerFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import functional.Consumer;
import tracking.ActivityReference;
import tracking.ActivityTracker;

/**
 * Internal implementation of {@link KnowledgeUIClient}
 */
public class KnowledgeUIClientImpl implements
        KnowledgeUIClient,
        ActivityTracker.ActivityListener,
        ActivityTracker.StartListener,
        ActivityTracker.BackPressListener {
    private static final Logger mServiceLogger = LoggerFactory.getLogger(KnowledgeUIClientImpl.class);
    /**
     * Filled once in the constructor, one controller per view addition; the same controllers are
     * also passed to the navigator as listeners so they see every scene change.
     */
    private final Set<ViewAdditionController> mViewAdditionControllers = new HashSet<>();
    /**
     * A concurrent set lets a listener add or remove listeners while closeUI is iterating over
     * them without a ConcurrentModificationException.
     */
    private final Set<OnCloseListener> mOnCloseListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnCloseListener, Boolean>());
    /**
     * Empty until onActivityCreate sees a KnowledgeActivity; launchHome treats a non-empty
     * reference as the UI already being open and does nothing, and finishActivity clears it again.
     */
    public ActivityReference<KnowledgeActivity> mActivityReference = (ActivityReference<KnowledgeActivity>) ActivityReference.EMPTY;
    private final KnowledgeUIConfiguration mConfiguration;
    private final KnowledgeClient mKnowledgeCoreClient;
    private final ActivityTracker mActivityTracker;
    private final FragmentLoader mFragmentLoader;
    private final MinimizeControl mMinimizeControl;
    private final PresenterFactory mPresenterFactory;
    private final LiveAgentKnowledgeLogger mLogger;
    private final Navigator mNavigator;
    private final KnowledgeImageProvider mImageProvider;
    private final KnowledgeCssProvider mCssProvider;
    private final KnowledgeJsProvider mJsProvider;

    @NonNull
    @MainThread
    public static KnowledgeUIClientImpl create(@NonNull final KnowledgeUIConfiguration configuration,
                                               @NonNull final KnowledgeClient coreClient,
                                               @NonNull final Set<KnowledgeViewAddition> viewAdditions) {
        // Uses the runtime provider; the four-argument overload lets a different ModuleProvider
        // supply the modules.
        return new KnowledgeUIClientImpl(configuration, coreClient, viewAdditions, new RuntimeModuleProvider());
    }

    @NonNull
    @MainThread
    public static KnowledgeUIClientImpl create(@NonNull final KnowledgeUIConfiguration configuration,
                                               @NonNull final KnowledgeClient coreClient,
                                               @NonNull final Set<KnowledgeViewAddition> viewAdditions,
                                               @NonNull final ModuleProvider moduleProvider) {
        return new KnowledgeUIClientImpl(configuration, coreClient, viewAdditions, moduleProvider);
    }

    @MainThread
    private KnowledgeUIClientImpl(@NonNull final KnowledgeUIConfiguration configuration,
                                  @NonNull final KnowledgeClient coreClient,
                                  @NonNull final Set<KnowledgeViewAddition> viewAdditions,
                                  @NonNull final ModuleProvider moduleProvider) {
        mConfiguration = configuration;
        mKnowledgeCoreClient = coreClient;

        for (KnowledgeViewAddition viewAddition : viewAdditions) {
            mViewAdditionControllers.add(new ViewAdditionController(viewAddition));
        }

        mActivityTracker = moduleProvider.getActivityTracker();
        mFragmentLoader = moduleProvider.getFragmentLoader();
        // Passing this while still constructing is only workable because the modules read fields
        // set above: the runtime logger factory calls getKnowledgeCoreClient, getConfiguration and
        // getActivityTracker, so mConfiguration, mKnowledgeCoreClient and mActivityTracker must be
        // assigned before this point.
        mMinimizeControl = moduleProvider.getMinimizeControl(this);
        mPresenterFactory = moduleProvider.getPresenterFactory(this);
        mLogger = moduleProvider.getLiveAgentLogger(this);

        // Collected into a set so the fragment loader and every view-addition controller each
        // appear once in the array given to the navigator.
        Set<Navigator.Listener> listeners = new HashSet<>();
        listeners.addAll(mViewAdditionControllers);
        listeners.add(mFragmentLoader);
        mNavigator = moduleProvider.getNavigator(this, listeners.toArray(new Navigator.Listener[listeners.size()]));
        mImageProvider = ImageProviderWrapper.create(mConfiguration.getImageProvider());
        mCssProvider = CssProviderWrapper.create(mConfiguration.getCssProvider());
        mJsProvider = JsProviderWrapper.create(mConfiguration.getJsProvider());
    }

    @MainThread
    @Override
    public void addOnCloseListener(@NonNull final OnCloseListener listener) {
        mOnCloseListeners.add(listener);
    }

    @AnyThread
    @Override
    public void close() {
        closeUI();
    }

    @MainThread
    public void closeUI() {
        // Teardown runs in this order: detach from the tracker so no further activity events reach
        // this client, unregister the application callbacks, drop the tracked activity, destroy
        // minimize control and navigator, notify close listeners, stop the logger and finally
        // finish the activity.
        KnowledgeUIAnalyticsEmit.userClose();
        mActivityTracker.activityListeners.remove(this);
        mActivityTracker.startListeners.remove(this);
        mActivityTracker.backPressListeners.remove(this);
        Application application = mActivityTracker.application;
        // The application is null if launchHome never registered callbacks or closeUI already ran,
        // so this check lets closeUI run in either case without touching an absent application.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(mActivityTracker.lifecycleCallbacks);
            mActivityTracker.application = null;
        }
        mActivityTracker.currentActivity = new ActivityReference<>(null);
        mMinimizeControl.destroy();
        mNavigator.destroyAll();

        for (OnCloseListener listener : mOnCloseListeners) {
            listener.onClose();
        }

        mLogger.stop();
        finishActivity();
        KnowledgeUIAnalyticsEmit.responseClosed();
    }

    public void finishActivity() {
        // Does nothing when no activity is held; after finishing, the reference is cleared so a
        // later launchHome starts a new activity instead of returning early.
        mActivityReference.ifPresent(new Consumer<AppCompatActivity>() {
            @Override
            public void consume(@NonNull AppCompatActivity appCompatActivity) {
                appCompatActivity.finish();
                mActivityReference.clear();
            }
        });
    }

    @AnyThread
    public boolean isConnected(@NonNull final Context context) {
        return Connectivity.isConnected(context);
    }

    @Override
    @MainThread
    public void launchArticle(final @NonNull Activity activity, final ArticleSummary summary) {
        // If the UI is already open, launchHome returns at once, yet the article detail is still
        // pushed onto the navigator, so this works for both a fresh launch and an open screen.
        launchHome(activity);
        mNavigator.launchArticleDetail(summary);
    }

    @Override
    @MainThread
    public void launchHome(final @NonNull Activity activity) {
        // A live KnowledgeActivity is already recorded, so launching again would start a second
        // copy; the call is ignored.
        if (!mActivityReference.isEmpty()) {
            return;
        }

        // When minimized, only maximize is called; the tracker listeners, lifecycle callbacks and
        // logger are not registered or started a second time on this path.
        if (mMinimizeControl.isMinimized()) {
            mMinimizeControl.maximize(activity);
        } else {
            mActivityTracker.activityListeners.add(this);
            mActivityTracker.startListeners.add(this);
            mActivityTracker.backPressListeners.add(this);
            mActivityTracker.currentActivity = new ActivityReference<>(activity);
            Context applicationContext = activity.getApplicationContext();
            // The tracker keeps the Application so closeUI can later unregister the same lifecycle
            // callbacks registered on the next line.
            mActivityTracker.application = (Application) applicationContext.getApplicationContext();
            mActivityTracker.application.registerActivityLifecycleCallbacks(mActivityTracker.lifecycleCallbacks);
            mLogger.start(activity.getApplicationContext());
            startActivity(activity);
        }
    }

    public ActivityTracker getActivityTracker() {
        return mActivityTracker;
    }

    @Override
    @NonNull
    public KnowledgeUIConfiguration getConfiguration() {
        return mConfiguration;
    }

    @Override
    @NonNull
    public KnowledgeCssProvider getCssProvider() {
        return mCssProvider;
    }

    @Override
    @NonNull
    public KnowledgeImageProvider getImageProvider() {
        return mImageProvider;
    }

    @Override
    @NonNull
    public KnowledgeJsProvider getJsProvider() {
        return mJsProvider;
    }

    @Override
    @AnyThread
    @NonNull
    public KnowledgeClient getKnowledgeCoreClient() {
        return mKnowledgeCoreClient;
    }

    @MainThread
    @NonNull
    public MinimizeControl getMinimizeControl() {
        return mMinimizeControl;
    }

    @MainThread
    @NonNull
    public Navigator getNavigator() {
        return mNavigator;
    }

    @MainThread
    @NonNull
    public PresenterFactory getPresenterFactory() {
        return mPresenterFactory;
    }

    @Override
    public void onActivityCreate(@NonNull Activity activity) {
        // Only KnowledgeActivity instances are of interest; the activity gets this client and
        // becomes the reference that launchHome and finishActivity check.
        if (activity instanceof KnowledgeActivity) {
            final KnowledgeActivity knowledgeActivity = (KnowledgeActivity) activity;
            knowledgeActivity.setUIClient(this);
            mActivityReference = new ActivityReference<>(knowledgeActivity);
        }
    }

    @Override
    public void onActivityDestroy(@NonNull Activity activity) {
        if (activity instanceof  KnowledgeActivity) {
            mActivityReference.release((KnowledgeActivity) activity);
        }
    }

    @Override
    public void onActivityStart(@NonNull Activity activity) {
        if (activity instanceof KnowledgeActivity){
            KnowledgeActivity knowledgeActivity = (KnowledgeActivity) activity;
            // Each controller skips an activity it is already attached to, so a restarted
            // KnowledgeActivity does not receive duplicate views; the views are added before the
            // navigator is initialized with the root data category and the fragment is loaded.
            for (ViewAdditionController viewAdditionController : mViewAdditionControllers) {
                viewAdditionController.addToActivity(knowledgeActivity, mNavigator.getCurrentScene());
            }
            mNavigator.initialize(activity, mConfiguration.getRootDataCategory());
            mFragmentLoader.loadFragmentInto(knowledgeActivity);
        }
    }

    public void onBackPressed() {
        // Navigation back happens first; only when that leaves the navigator empty, as after
        // backing out of the first scene, is the whole UI closed.
        mNavigator.navigateBack();
        if (mNavigator.isEmpty()) {
            closeUI();
        }
    }

    @MainThread
    @Override
    public void removeOnCloseListener(@NonNull final KnowledgeUIClient.OnCloseListener listener) {
        mOnCloseListeners.remove(listener);
    }

    @MainThread
    public void startActivity(@NonNull final Context context) {
        KnowledgeActivity.launch(context);
    }
}
