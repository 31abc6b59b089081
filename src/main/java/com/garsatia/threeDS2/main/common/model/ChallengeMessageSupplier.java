package com.garsatia.threeDS2.main.common.model;

import kotlin.jvm.functions.Function0;

/**
 * Returns ChallengeResponseMessage's selection-list serializer; keeps no state.
 */
public final class ChallengeMessageSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return ChallengeResponseMessage.selectionListSerializer();
    }
}
