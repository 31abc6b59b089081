/*
 * Groups helpers used by custom serializers, array code and coroutines. The first two check that
 * kotlinx.serialization is running in JSON format. The next ones copy nested ShortArray grids and
 * move values between byte buffers and 2D or 3D grids of values 0 to 255. randomShort2D, flatten2D
 * and readShort2D share one column-major byte order. randomShort3D, pack3D and readShort3D share a
 * row, column, then depth order that in triangular mode skips cells below the diagonal, so a
 * buffer packed by one is read back by its partner. yieldNow yields a coroutine through
 * kotlinx.coroutines internal dispatch APIs.
 */
package app.util

import pubnub.util.a_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.YieldContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.safeIsDispatchNeeded

internal object ArrayUtils {
    /**
     * Only checks the type: it throws IllegalStateException through error when the encoder is not
     * a JsonEncoder and otherwise returns Unit, so callers still need their own cast.
     */
    fun requireJsonEncoder(encoder: Encoder) {
        if (encoder !is JsonEncoder) error(
            "This serializer can be used only with Json format." +
                    "Expected Encoder to be JsonEncoder, got ${encoder::class}"
        )
    }

    /**
     * Returns the same decoder cast to JsonDecoder so the caller can use JSON-specific reads; any
     * other Decoder makes error throw IllegalStateException naming its class.
     */
    fun requireJsonDecoder(decoder: Decoder) = decoder as? JsonDecoder
        ?: error(
            "This serializer can be used only with Json format." +
                    "Expected Decoder to be JsonDecoder, got ${decoder::class}"
        )

    /**
     * Builds a new outer array of the same length whose entry i is a_2.f(src[i]).
     */
    fun copy2D(src: Array<ShortArray>): Array<ShortArray> =
        Array(src.size) { i -> a_2.f(src[i]) }

    fun copy3D(src: Array<Array<ShortArray>>): Array<Array<ShortArray>> {
        // Height is read from the first slice only, so every slice is expected to have that many
        // rows, and an empty src throws ArrayIndexOutOfBoundsException here.
        val height = src[0].size
        return Array(src.size) { i ->
            Array(height) { j -> a_2.f(src[i][j]) }
        }
    }

    // When triangular, only the cells with row <= column are filled, depth-first for each cell.
    internal fun randomShort3D(
        rng: RandomBytes,
        depth: Int,
        height: Int,
        width: Int,
        triangular: Boolean
    ): Array<Array<ShortArray>> {
        // Triangular example: height = width = 2 and depth = 3 give 2*3/2*3 = 9 bytes, for cells
        // (0,0), (0,1) and (1,1) across three layers; otherwise the count is depth*height*width.
        val depthCount = if (triangular) height * (height + 1) / 2 * depth else depth * height * width
        val buf = ByteArray(depthCount)
        rng.nextBytes(buf)
        val result = Array(depth) { Array(height) { ShortArray(width) } }
        var idx = 0
        for (iHeight in 0 until height) for (iWidth in 0 until width) for (iDepth in 0 until depth) {
            if (triangular && iHeight > iWidth) continue
            // Masking with 0xFF turns each signed byte into 0..255, so byte -1 becomes 255;
            // skipped cells stay 0 and consume no byte.
            result[iDepth][iHeight][iWidth] = (buf[idx++].toInt() and 0xFF).toShort()
        }
        return result
    }

    // Bytes are laid out column by column.
    internal fun randomShort2D(
        rng: RandomBytes,
        height: Int,
        width: Int
    ): Array<ShortArray> {
        val totalCount = height * width
        val buf = ByteArray(totalCount)
        rng.nextBytes(buf)
        val result = Array(height) { ShortArray(width) }
        for (iWidth in 0 until width) for (iHeight in 0 until height) {
            // Column-major example: with height 2 and width 3, the cell at row 1, column 2 takes
            // buf[2*2+1] = buf[5].
            result[iHeight][iWidth] = (buf[iWidth * height + iHeight].toInt() and 0xFF).toShort()
        }
        return result
    }

    /**
     * Inverse of the randomShort2D layout: toByte keeps the low 8 bits, so 200 is stored as -56
     * and readShort2D masks it back to 200; an empty array throws.
     */
    internal fun flatten2D(arr: Array<ShortArray>): ByteArray {
        val height = arr.size
        val width = arr[0].size
        val buf = ByteArray(height * width)
        for (iWidth in 0 until width) for (iHeight in 0 until height) {
            buf[iWidth * height + iHeight] = arr[iHeight][iWidth].toByte()
        }
        return buf
    }

    /**
     * Writes bytes in the same order and with the same triangular skip as randomShort3D, so
     * readShort3D with the same flag restores the values 0..255.
     */
    internal fun pack3D(arr: Array<Array<ShortArray>>, triangular: Boolean): ByteArray {
        val depth = arr.size
        val height = arr[0].size
        val width = arr[0][0].size
        val buf = ByteArray(if (triangular) height * (height + 1) / 2 * depth else depth * height * width)
        var idx = 0
        for (iHeight in 0 until height) for (iWidth in 0 until width) for (iDepth in 0 until depth) {
            if (triangular && iHeight > iWidth) continue
            buf[idx++] = arr[iDepth][iHeight][iWidth].toByte()
        }
        return buf
    }

    /**
     * Fills arr in place from offset in column-major order and returns height*width, the number of
     * bytes consumed, so callers can advance their offset.
     */
    internal fun readShort2D(arr: Array<ShortArray>, buf: ByteArray, offset: Int): Int {
        val height = arr.size
        val width = arr[0].size
        for (iWidth in 0 until width) for (iHeight in 0 until height) {
            arr[iHeight][iWidth] =
                (buf[offset + iWidth * height + iHeight].toInt() and 0xFF).toShort()
        }
        return height * width
    }

    internal fun readShort3D(
        arr: Array<Array<ShortArray>>,
        buf: ByteArray,
        offset: Int,
        triangular: Boolean
    ): Int {
        // idx counts only cells actually read, so with triangular set the return value is the
        // packed size rather than depth*height*width.
        var idx = 0
        val depth = arr.size
        val height = arr[0].size
        val width = arr[0][0].size
        for (iHeight in 0 until height) for (iWidth in 0 until width) for (iDepth in 0 until depth) {
            if (triangular && iHeight > iWidth) continue
            arr[iDepth][iHeight][iWidth] = (buf[offset + idx++].toInt() and 0xFF).toShort()
        }
        return idx
    }

    // Yields the current coroutine; on an unconfined dispatcher the pending unconfined tasks run in place.
    suspend fun yieldNow() =
        suspendCoroutineUninterceptedOrReturn sc@ { cont: Continuation<Unit> ->
            cont.context.ensureActive()
            // Without an DispatchedContinuation continuation, the call returns Unit at once.
            val dispatched = cont.intercepted() as? DispatchedContinuation<Unit>
                ?: return@sc Unit
            // This branch runs when the dispatcher reports that no dispatch is needed; the marker
            // lets dispatchYield report whether the dispatcher was unconfined.
            if (!dispatched.dispatcher.safeIsDispatchNeeded(cont.context)) {
                val marker = YieldContext()
                // _state holds the Unit result the coroutine receives when it is resumed.
                dispatched._state = Unit
                // 1 is the cancellable resume mode
                dispatched.resumeMode = 1
                val queue = dispatched.dispatcher
                queue.dispatchYield(cont.context + marker, dispatched)
                // When marker.dispatcherWasUnconfined is not set, this call suspends.
                if (!marker.dispatcherWasUnconfined) return@sc COROUTINE_SUSPENDED
                // Reaching here means the dispatcher was unconfined, so the work falls to this
                // thread's event loop.
                val dispatcher = ThreadLocalEventLoop.eventLoop
                // With nothing else queued there is nothing to yield to, so the coroutine
                // continues at once.
                if (dispatcher.isUnconfinedQueueEmpty
                ) return@sc Unit
                // The unconfined event loop is already running on this thread.
                if (dispatcher.isUnconfinedLoopActive) {
                    dispatched._state = Unit
                    dispatched.resumeMode = 1
                    // The running loop picks the continuation up later, so this call only enqueues
                    // it and suspends.
                    dispatcher.dispatchUnconfined(dispatched)
                    return@sc COROUTINE_SUSPENDED
                }
                // incrementUseCount is paired with decrementUseCount in finally, so the state is restored even if run throws.
                dispatcher.incrementUseCount(true)
                try {
                    // Runs the continuation on this thread, then drains queued unconfined events
                    // until processUnconfinedEvent returns false.
                    dispatched.run()
                    while (dispatcher.processUnconfinedEvent());
                } catch (t: Throwable) {
                    // A failure from run is handed to dispatched.handleFatalException instead of escaping this call.
                    dispatched.handleFatalException(t)
                } finally {
                    dispatcher.decrementUseCount(true)
                }

            } else {
                // When dispatch is needed, the continuation goes through dispatchYield and the
                // coroutine suspends until that dispatcher resumes it.
                dispatched._state = Unit
                dispatched.resumeMode = 1
                dispatched.dispatcher.dispatchYield(cont.context, dispatched)
                return@sc COROUTINE_SUSPENDED
            }
            // Reached only after the inline run in the unconfined branch, returning Unit without
            // suspending.
            Unit
        }
}
