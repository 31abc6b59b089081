/*
 * Completes the owner's suspended location request when the Play Services task fails: the
 * exception e is dropped, a fixed message is logged, and the coroutine resumes with null.
 */
package location

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class FailureListener(
        private val owner: LastLocationProvider,
        private val  continuation: CancellableContinuation<Location?>,
): OnFailureListener {
    override fun onFailure(e: Exception) {
        owner.logger.e(LastLocationProvider.TAG, "Failed to access location")
        continuation.resume(null)
    }
}
