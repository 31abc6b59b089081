/*
 * Holds one callback and one record so that onResult can run later as a Runnable.
 */
package app.callback

import com.mapbox.search.record.IndexableRecord
import search.engine.ResultCallback

class RecordCallbackTask(
    val callback: ResultCallback,
    val record: IndexableRecord
) : Runnable {
    override fun run() {
        callback.onResult(record)
    }
}
