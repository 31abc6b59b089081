/*
 * Turns a record lookup result into the result passed to RecordResolver.Callback. A success value
 * is cast to BaseIndexableRecord and wrapped together with the stored default result and request
 * options; a failure passes through unchanged.
 */
package search.results

import com.mapbox.search.base.BaseRequestOptions
import com.mapbox.search.base.record.BaseIndexableRecord
import com.mapbox.search.base.result.BaseIndexableRecordSearchResultImpl
import com.mapbox.search.base.result.BaseRawSearchResult
import vl.RecordResolver

class IndexableRecordCallback(
    private val callback: RecordResolver.Callback,
    private val defaultResult: BaseRawSearchResult,
    private val requestOptions: BaseRequestOptions,
) : Function1<Result<Any?>, Unit> {
    override fun invoke(received: Result<Any?>) {
        val value = if (received.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked, but a value that is not
            // a BaseIndexableRecord fails the cast before the callback runs.
            Result.success(
                BaseIndexableRecordSearchResultImpl(
                    received.getOrThrow() as BaseIndexableRecord,
                    defaultResult,
                    requestOptions,
                ),
            )
        } else {
            received
        }
        callback.invoke(value)
    }
}
