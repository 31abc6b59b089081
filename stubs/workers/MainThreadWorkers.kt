// Stand-in for the Mapbox Search SDK's main-thread worker (not served by Maven Central), under the name the code uses: called members only.
package workers

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/** Runs work on the main (UI) thread. */
class MainThreadWorker {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    val mainExecutor: Executor = Executor { runnable -> handler.post(runnable) }
}

object MainThreadWorkers {
    @JvmStatic
    val worker = MainThreadWorker()
}
