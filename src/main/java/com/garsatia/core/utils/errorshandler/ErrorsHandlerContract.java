package com.garsatia.core.utils.errorshandler;

import com.garsatia.core.transaction.challenge.ChallengeManagerContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;

/**
 * This class is meant to act as a central point of access for managing errors both at a business logic or system level.
 */
public interface ErrorsHandlerContract {
    /**
     * Handle specific errors and redirect according to them.
     * @param throwable The exception to be processed.
     * @param eventGenerator A callback that receives the error details.
     * @param callback A callback to pass the generated ChallengeFlowEvent to.
     */
    void handleError(
            Exception throwable,
            Function5<? super String, ? super String, ? super String, ? super String, ? super String, Unit> eventGenerator,
            Function1<? super ChallengeManagerContract.ChallengeFlowEvents, Unit> callback
    );

    /**
     * All nine parameters are Strings, so swapped arguments still compile. Keep call sites in this
     * exact order. The eventGenerator in handleError takes five Strings, but no types tie its
     * order to these parameters.
     */
    ChallengeManagerContract.ChallengeFlowEvents generateChallengeEvent(
            String errorCode,
            String errorComponent,
            String errorDescription,
            String errorDetail,
            String errorMessageType,
            String acsTransactionId,
            String messageVersionNumber,
            String sdkTransactionId,
            String threeDSServerTransID
    );
}
