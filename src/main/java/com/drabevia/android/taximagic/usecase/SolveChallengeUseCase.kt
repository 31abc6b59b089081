/*
 * Fetches a verification challenge (a hex digest) and brute-forces a string whose digest, taken
 * over the candidate bytes followed by the salt bytes, matches it. solve runs the search on
 * Dispatchers.Default under a 30-second timeout. It tries lengths 1 to 10, and for each length it
 * launches one runSearch coroutine per worker; the workers split the first character position by
 * stride. The volatile result field is the only channel back to solve, and every loop polls it to
 * stop.
 */
package com.drabevia.android.taximagic.usecase

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.isActive
import logging.Logger2
import app.taxi.TaxiMagicCallbacks
import java.security.MessageDigest
import kotlin.coroutines.coroutineContext
import kotlin.math.round

class SolveChallengeUseCase {
    private val metricsRecorder: TaxiMagicCallbacks = AppDependencies.metricsRecorder

    /**
     * Set by whichever worker matches first; volatile so the other workers' polling loops see the
     * write.
     */
    @Volatile
    private var result: String? = null
    private val SALT: String = ""
    private val SALT_BYTES: ByteArray = "".toByteArray(Charsets.UTF_8)
    /**
     * Each Default-dispatcher thread gets its own digest, because workers hash in parallel and
     * MessageDigest instances are not thread-safe.
     */
    private val threadLocalMd: ThreadLocal<MessageDigest> = ThreadLocal.withInitial(Sha256DigestSupplier()) as ThreadLocal<MessageDigest>
    private val HEX_CHARS = "0123456789abcdef".toCharArray()

    suspend fun solve(): RequestResult<String?> {
        val challengeResult = AppDependencies.networkApi.fetchVerificationChallenge()
        when (challengeResult) {
            is RequestResult.Success -> {
                val targetHash = challengeResult.data?.challenge
                Logger2.debug(TAG, "challenge: $targetHash")
                // A null or empty challenge returns Success(null) without searching or recording
                // metrics.
                if(targetHash.isNullOrEmpty())
                    return RequestResult.Success(null)
                val startTime = System.currentTimeMillis()
                val solution = withContext(Dispatchers.Default) {
                    // The block's own value is discarded; result is read afterwards, so a match
                    // found before the timeout still surfaces.
                    withTimeoutOrNull(30000L) {
                        var length = 1
                        val alphabet = "".toCharArray()
                        // Try candidates of increasing length until one matches or the limit is reached
                        LENGTH_SEARCH@ while (length < 11) {
                            if (result != null) break@LENGTH_SEARCH

                            // Capping at alphabet size keeps every worker's start offset inside
                            // the alphabet, e.g. 8 cores and 5 letters give 5 workers.
                            val actualWorkers = Runtime.getRuntime().availableProcessors()
                                .coerceAtLeast(2).coerceAtMost(alphabet.size)

                            val jobs = (0 until actualWorkers).map { idx ->
                                launch {
                                    runSearch(length, alphabet, targetHash, idx, actualWorkers)
                                }
                            }
                            // All workers for this length must finish before result is checked and
                            // the next length begins.
                            jobs.joinAll()
                            if (result != null) break@LENGTH_SEARCH

                            length++
                        }
                    }
                    result
                }
                val elapsedMs = System.currentTimeMillis() - startTime
                // Rounds to whole seconds, e.g. 1499 ms gives 1 and 2600 ms gives 3.
                val resultTime = round(elapsedMs / 1000.0).toLong()
                Logger2.debug(TAG, "solution = $solution, resultTime = $resultTime")
                if(solution == null) {
                    metricsRecorder.onChallengeNotFound(resultTime, targetHash)
                    return RequestResult.ServerError(null, null, ERROR_CODE_NOT_SOLVED_CHALLENGE)
                }
                else metricsRecorder.onSolutionSent(resultTime, solution)
                return RequestResult.Success(solution)
            }
            else -> return RequestResult.ServerError(challengeResult.title, challengeResult.message, challengeResult.code)
        }
    }

    // Each worker starts at its own first character and strides over the first position by the worker count
    private suspend fun runSearch(
        length: Int,
        alphabet: CharArray,
        challenge: String,
        startOffset: Int,
        step: Int
    ) {
        // Per-position counters into the alphabet; only position 0 starts at this worker's offset.
        val indices = IntArray(length)
        for (i in 0 until length) {
            indices[i] = if (i == 0) startOffset else 0
        }
        val buf = ByteArray(length)

        // Exits when any worker has set result, when the timeout cancels this coroutine, or when
        // position 0 runs past the alphabet.
        OUTER@ while (result == null) {
            if (!coroutineContext.isActive) break

            for (i in 0 until length) {
                // Each char becomes one byte from its code.
                buf[i] = alphabet[indices[i]].code.toByte()
            }

            val md = threadLocalMd.get()!!
            md.reset()
            md.update(buf)
            md.update(SALT_BYTES)
            val digest = md.digest()
            val hex = CharArray(digest.size * 2)
            for (i in digest.indices) {
                val b = digest[i].toInt()
                val pos = i * 2
                // High nibble first, then low nibble: byte 0xA3 gives 'a' then '3'.
                hex[pos] = HEX_CHARS[(b and 0xff) ushr 4]
                hex[pos + 1] = HEX_CHARS[b and 0xf]
            }
            if (String(hex) == challenge) {
                result = String(buf, Charsets.UTF_8)
                break
            }

            // Odometer step: the last position adds 1 with carry, and position 0 adds step.
            // Example: alphabet size 4, length 2, offset 1, step 2 gives 1,0 up to 1,3, then 3,0
            // up to 3,3, then position 0 reaches 5 and the worker ends.
            for (i in length - 1 downTo 0) {
                val increment = if (i == 0) step else 1
                indices[i] += increment
                if (indices[i] < alphabet.size) {
                    break
                }
                if (i == 0) break@OUTER
                indices[i] = 0
            }
        }
    }

    companion object {
        private const val TAG = "SolveChallengeUseCase"
        const val ERROR_CODE_NOT_SOLVED_CHALLENGE = "not_solved_challenge"
    }
}
