/*
 * Declares the challenge repository's operations. Three return a Flow of Result values built from
 * a RequestDataContract, one exposes the ApiClient in use, and sendErrorMessageToAcs is a
 * suspending call.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.core.transaction.model.listitems.InfoHeader;
import com.garsatia.threeDS2.main.common.utils.Result;
import com.garsatia.threeDS2.main.common.utils.requests.RequestDataContract;
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient;

import java.util.ArrayList;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

public interface ChallengeRepositoryContract {
    Flow<Result<Boolean>> challengeResponseMessagesComparison(RequestDataContract requestDataContract);

    Flow<Result<ArrayList<InfoHeader>>> fetchInformationData(RequestDataContract requestDataContract);

    ApiClient getChallengeFlowClient();

    Flow<Result<String>> sendChallengeRequestToAcs(RequestDataContract requestDataContract);

    /**
     * The Continuation parameter and Object return are the shape of a Kotlin suspend function, so
     * the Flow of Result<Boolean> comes back directly or through the continuation.
     */
    Object sendErrorMessageToAcs(RequestDataContract requestDataContract, Continuation<? super Flow<? extends Result<Boolean>>> continuation);
}
