/*
 * Builds Android Intents by string id: generateIntent sets a destination class for an id, and the
 * other methods add extras or flags to, or fetch, the intent for that id.
 */
package com.garsatia.threeDS2.main.common.utils.intentmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface IntentManagerContract {

    <T> void generateIntent(
            Context context,
            Class<T> destination,
            String intentId
    );

    void addExtrasToIntent(
            String intentId,
            Bundle extras
    );

    void addFlagsToIntent(
            String intentId,
            int flags
    );

    Intent getIntent(String intentId);
}
