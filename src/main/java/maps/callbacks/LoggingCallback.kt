/*
 * Logs completion, or the error message, of a Unit-result operation, prefixed with the operation
 * name given at construction.
 */
package maps.callbacks

import app.async.ResultCallback
import app.logging.Logger

class LoggingCallback(val operationName: String) : ResultCallback<Unit> {

    override fun onResult(result: Unit) {
        Logger.log("$operationName completed")
    }

    override fun onError(exception: Exception) {
        Logger.log("$operationName error: ${exception.message}")
    }
}
