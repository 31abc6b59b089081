package app.util2

import androidx.compose.ui.graphics.graphicsLayer
import com.mapbox.common.SdkInformation
import com.mapbox.search.internal.bindgen.UserActivityReporter
import com.mapbox.search.internal.bindgen.UserActivityReporterOptions
import java.nio.ByteBuffer
import java.nio.ByteOrder
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object AppUtils {


    /**
     * Expects at least 12 bytes. Bytes 10 and 11 hold the little-endian pre-skip in 48 kHz
     * samples, scaled to nanoseconds; e.g. 312 samples gives 6,500,000 ns.
     */
    @JvmStatic
    fun buildOpusHeaders(
        opusPacket: ByteArray
    ): ArrayList<Any> {
        // CSD-0 is the header itself
        val csd0 = opusPacket

        // CSD-1 = pre-skip in nanoseconds (8 bytes as ByteBuffer)
        val preSkip = ByteBuffer
            .allocate(8) // 8 bytes for ByteBuffer to specify as Long
            .order(ByteOrder.nativeOrder())
            .putLong(
                (((opusPacket[11].toInt() and 0xFF) shl 8) or (opusPacket[10].toInt() and 0xFF)) * 1_000_000_000L / 48_000L
            ).array()

        // CSD-2 = seek pre-roll (8 bytes as ByteBuffer)
        val seekPreRoll = ByteBuffer
            .allocate(8) // 8 bytes for ByteBuffer to specify as Long
            .order(ByteOrder.nativeOrder())
            .putLong(80_000_000L).array()

        // Order is fixed: index 0, 1 and 2 carry CSD-0, CSD-1 and CSD-2.
        val csds = ArrayList<Any>(3)
        csds.add(csd0)
        csds.add(preSkip)
        csds.add(seekPreRoll)
        return csds
    }

    @JvmStatic
    fun Modifier.withGraphicsLayerShape(
        shape: Shape,
    ): Modifier {
        return this.graphicsLayer(shape = shape, clip = true)
    }

    @JvmStatic
    fun Modifier.withoutGraphicsLayerShape(): Modifier {
        return this.graphicsLayer(clip = false)
    }

    /**
     * Parses an Opus packet TOC (Table of Contents) byte to determine its duration in microseconds.
     *
     * @param firstByte The first byte of the Opus packet (TOC byte).
     * @param secondByte The second byte of the Opus packet. This is only required if the packet
     *                   has a count code of 3. For other count codes, this value is ignored.
     * @return The duration of the Opus packet in microseconds.
     */
    @JvmStatic
    fun getOpusPacketDurationNanos(firstByte: Byte, secondByte: Byte): Long {
        val headerByte = firstByte.toInt() and 0xFF

        // Calculate number of frames in packet
        val countCode = firstByte.toInt() and 0x03
        // Only count code 3 reads the second byte, using its low six bits as the frame count.
        val numFrames = when (countCode) {
            0 -> 1
            1, 2 -> 2
            else -> secondByte.toInt() and 0x3F
        }

        // Calculate duration of packet in microseconds
        val configCode = headerByte shr 3 and 0x1F
        // configCode is bits 3–7 of the TOC byte and configIndex is bits 3–4; each branch scales
        // by configIndex.
        val configIndex = (headerByte shr 3) and 0x03
        // E.g. config 19 gives 2500 shl 3 = 20000 µs, config 13 gives 10000 shl 1 = 20000 µs, and
        // config 3 gives 60000 µs.
        val durationMicros = when {
            configCode >= 16 -> 2500L shl configIndex
            configCode >= 12 -> 10000L shl (configIndex and 0x01)
            configIndex == 3 -> 60000L
            else -> 10000L shl configIndex
        }

        // The result is in microseconds; e.g. count code 1 with 20000 µs frames gives 40000.
        return numFrames * durationMicros
    }


    @JvmStatic
    fun createUserActivityReporter(): UserActivityReporter {

        val baseOpt =
            SdkInformation("search-sdk-android", "2.14.0", "com.mapbox.search")

        val tOpt = UserActivityReporterOptions(baseOpt, null)

        return UserActivityReporter.getOrCreate(tOpt)
    }

}
