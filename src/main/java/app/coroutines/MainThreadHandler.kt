/*
 * Builds an asynchronous main-looper Handler by reflecting on Handler.createAsync and wraps it as
 * a coroutine dispatcher. runCatching leaves mainDispatcher null if reflection fails.
 */
package app.coroutines

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object MainThreadHandler {
	const val ZERO = 0

	@Volatile
	private var choreographer: Choreographer? = null
	private val mainDispatcher = runCatching { createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher() }.getOrNull()

	fun createAsyncHandler(looper: Looper): Handler {
		return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
			.invoke(null, looper) as Handler
	}
}
