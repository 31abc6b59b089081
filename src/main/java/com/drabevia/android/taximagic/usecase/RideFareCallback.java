package com.drabevia.android.taximagic.usecase;

import com.drabevia.android.taximagic.data.model.RideFareCalculations;

/**
 * Callback receiving a fare calculation result or an error message.
 */
public interface RideFareCallback<T> {
    void onFareCalculated(RideFareCalculations result);

    /**
     * This is the failure path, and it carries only a message string, with no exception or cause.
     */
    void onFareFailed(String error);
}
