/*
 * Bridges a cancelled Play Services task into the owner's suspended location request: it logs the
 * cancellation under the owner's TAG and resumes the coroutine with null.
 */
package location

import android.location.Location
import com.google.android.gms.tasks.OnCanceledListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class CancelListener(
        private val owner: LastLocationProvider,
        private val continuation: CancellableContinuation<Location?>,
): OnCanceledListener {

    override fun onCanceled() {
        owner.logger.e(LastLocationProvider.TAG, "Cancel location listener")
        continuation.resume(null)
    }
}
