package com.garsatia.core.utils.storage;

import android.content.Context;

import com.garsatia.core.transaction.challenge.ChallengeParameters;
import com.garsatia.core.transaction.model.UserPreference;
import com.garsatia.threeDS2.main.common.model.AppUiMode;
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Manage Android Datastore operations, i.e. read and write.
 */
public interface DataStoreManagerContract {
    /**
     * Read challenge parameters stored in the data store.
     * @param $completion The coroutine completion object.
     * @return The challenge parameters stored in the data store.
     */
    Object readChallengeParametersFromStore(
            Context context,
            Continuation<? super ChallengeParameters> $completion
    );

    /**
     * Write values to the data store.
     * @param $completion The coroutine completion object.
     * @return Unit
     */
    Object writeToStore(
            Context context,
            ChallengeResponseMessage challengeResponseMessage,
            ChallengeParameters challengeParameters,
            AppUiMode appUiMode,
            Continuation<? super Unit> $completion
    );

    /**
     * Clear data store values.
     * @param $completion The coroutine completion object.
     * @return User preferences previously stored in the data store.
     */
    Object clearDataStore(
            Context context,
            Continuation<? super UserPreference> $completion
    );

    /**
     * Read challenge response message from data store.
     * @param $completion The coroutine completion object.
     * @return The challenge response message stored in the data store.
     */
    Object readChallengeResponseFromStore(
            Context context,
            Continuation<? super ChallengeResponseMessage> $completion
    );

    /**
     * Read app UI type from data store.
     * @param $completion The coroutine completion object.
     * @return The app UI stored in the data store.
     */
    Object readAppUiModeFromStore(
            Context context,
            Continuation<? super AppUiMode> $completion
    );
}
