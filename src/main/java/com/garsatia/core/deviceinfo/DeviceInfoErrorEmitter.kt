/*
 * Reports a failed device-info fetch by emitting a Failure that wraps the exception's message into
 * the fetcher's error flow.
 */
package com.garsatia.core.deviceinfo

import com.ul.emvco3ds.sdk.spec.SDKRuntimeException
import app.events.MessageFormatter
import app.support.Failure

internal suspend fun DeviceInfoFetcher.DeviceInfoErrorEmitter(
    e: Exception,
) {
    // Nothing is emitted when errorFlow is null.
    errorFlow?.emit(
        Failure(
            SDKRuntimeException(
                RuntimeException(MessageFormatter.format("failed to fetch device info cause: ", e.message)),
            )
        ),
    )
}
