/*
 * Extends RequestDataContract with optional accessors, each defaulting to null, so an implementer
 * overrides only the values it actually supplies.
 */
package com.garsatia.core.utils;

import com.garsatia.core.transaction.model.InformationData;
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage;
import com.garsatia.threeDS2.main.common.utils.requests.RequestDataContract;
import com.ul.emvco3ds.sdk.spec.ErrorMessage;

/**
 * Provide requests data.
 */
public interface RequestData extends RequestDataContract {
    default ChallengeResponseMessage fetchNewChallengeResponseMessage() { return null; }
    default ChallengeResponseMessage fetchOldChallengeResponseMessage() { return null; }
    default ErrorMessage fetchErrorMessage() { return null; }
    default String fetchToken() { return null; }
    default String fetchUrl() { return null; }
    default String fetchChallengeRequest() { return null; }
    default InformationData fetchInformationData() { return null; }
    /**
     * Returns null rather than an empty array when not overridden, so callers must check for null
     * before iterating.
     */
    default String[] fetchExpiredRIds() { return null; }
    default byte[] fetchCek() { return null; }
}
