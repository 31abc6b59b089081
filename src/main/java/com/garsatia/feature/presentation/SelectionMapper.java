/*
 * Adapts ChallengeFragment2.mapSelection to Function1 by casting each input to Selection and
 * returning the mapped result.
 */
package com.garsatia.feature.presentation;

import com.garsatia.threeDS2.main.common.model.Selection;

import kotlin.jvm.functions.Function1;

public final class SelectionMapper implements Function1 {

    @Override
    public final Object invoke(Object input) {
        return ChallengeFragment2.mapSelection((Selection) input);
    }
}
