package com.garsatia.core.utils;

import com.garsatia.core.transaction.model.InformationData;
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage;
import com.garsatia.threeDS2.main.common.utils.requests.RequestDataContract;
import com.ul.emvco3ds.sdk.spec.ErrorMessage;

/**
 * Provide requests data.
 */
public interface RequestData extends RequestDataContract {
    ChallengeResponseMessage fetchNewChallengeResponseMessage();
    ChallengeResponseMessage fetchOldChallengeResponseMessage();
    ErrorMessage fetchErrorMessage();
    String fetchToken();
    String fetchUrl();
    String fetchChallengeRequest();
    InformationData fetchInformationData();
    /**
     * Java arrays are mutable, so changing a returned array may affect other holders of the same
     * array.
     */
    String[] fetchExpiredRIds();
    byte[] fetchCek();
}
