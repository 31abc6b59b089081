/*
 * Type 0 returns the MessageExtensionData serializer, and any other type returns the metrics
 * recorder from AppDependencies.
 */
package com.garsatia.threeDS2.main.common.model.messageextension;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class MessageExtensionSupplier implements Function0 {

    public final int type;

    public MessageExtensionSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return MessageExtensionData.Companion.serializer();
            // Every type except 0 lands here, so an unexpected value yields the metrics recorder.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getMetricsRecorder();
        }
    }
}
