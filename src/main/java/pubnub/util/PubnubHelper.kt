/*
 * Logs PubnubStatus fields as one line and XORs byte arrays, either into the target in place or
 * into a 16-byte span of a third array.
 */
package pubnub.util

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlin.experimental.xor
import pubnub.PubnubStatus

object PubnubHelper {

    @JvmStatic
    fun logStatus(description: String, status: PubnubStatus) {

        var log = "PUBNUB " + description + ", "
        log += "status code: " + status.statusCode
        // Only error statuses add their error message.
        if (status.isError) {
            log += ", error: " + status.errorMessage
        }
        log += ", category: " + status.category
        log += ", operation: " + status.operation

        LogInstrumentation.i("CurbPubnub", log)
    }

    @JvmStatic
    fun xorInPlace(other: ByteArray, length: Int, mine: ByteArray) {

        // Both arrays need at least length bytes, or indexing throws.
        for (i in 0 until length) {
            mine[i] = mine[i].xor(other[i])
        }
    }

    @JvmStatic
    fun xorInPlaceRange(other: ByteArray, range: Int, pot: Int, mine: ByteArray, off: Int) {

        // Reads other from pot and writes mine from off; both spans need range bytes.
        for (i in 0 until range) {
            mine[off + i] = mine[off + i].xor(other[pot + i])
        }
    }

    @JvmStatic
    fun xorBlock16(yi: ByteArray, yj: ByteArray, j: Int, xi: ByteArray, i: Int) {

        // Overwrites xi[i..i+15] with yi XOR yj[j..j+15], ignoring xi's old bytes.
        for (n in 0..15) {
            xi[i + n] = (yi[n].toInt() xor yj[j + n].toInt()).toByte()
        }
    }
}
