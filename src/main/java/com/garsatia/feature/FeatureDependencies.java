/*
 * Lists the objects a feature can pull from its dependency graph. Each is exposed through a getter
 * that returns an interface type rather than a concrete class.
 */
package com.garsatia.feature;

import com.garsatia.core.domain.ChallengeMessagesComparisonUseCase;
import com.garsatia.core.domain.InformationUseCase;
import com.garsatia.core.transaction.challenge.ChallengeManagerContract;
import com.garsatia.core.utils.errorshandler.ErrorsHandlerContract;
import com.garsatia.core.utils.storage.DataStoreManagerContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext;
import com.garsatia.threeDS2.main.common.utils.lifecycleObserver.LifeCycleObserverContract;
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;
import com.garsatia.threeDS2.main.common.utils.mutablesharedstate.StateStorageContract;
import com.garsatia.threeDS2.main.module_injector.BaseFeatureDependencies;

/**
 * Defines which modules and the respective objects to inject into the feature graph.
 */
public interface FeatureDependencies extends BaseFeatureDependencies {

    ApplicationProvider getAppProvider();

    LifeCycleObserverContract getLifeCycleObserver();

    EncoderDecoderContract getEncoderDecoder();

    BaseCoroutineContext getCoroutineContextProvider();

    /** Use case for information data. */
    InformationUseCase getInformationUseCase();

    /** Use case for comparison of challenge messages. */
    ChallengeMessagesComparisonUseCase getChallengeMessagesComparisonUseCase();

    LogWrapperContract getLogger();

    /**
     * Its read and write methods take a Continuation, so they must be called from a coroutine.
     */
    DataStoreManagerContract getDataStoreManager();

    /** Inject the state storage. */
    StateStorageContract getState();

    /**
     * Its handleError takes an exception plus two callbacks and delivers
     * ChallengeManagerContract.ChallengeFlowEvents, the event type declared by the challenge
     * manager below.
     */
    ErrorsHandlerContract getErrorsHandler();

    /**
     * Declares the ChallengeFlowEvents type that the errors handler produces.
     */
    ChallengeManagerContract getChallengeManager();
}
