/*
 * Byte and hex helpers: three-digit zero padding of decimals, hex-string parsing to bytes or an
 * Int, left-padding byte arrays with zeros to 4, 8 or 12 bytes, and packing ints into bytes.
 */
package com.garsatia.threeDS2.main.common.utils

import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

internal object ByteUtils {

    /**
     * Pads by magnitude: 7 gives "007", 42 gives "042", and 123 or anything larger is returned
     * unchanged.
     */
    fun decStringComplementTo3Characters(num: Int): String {
        var decStr = num.toString()
        if (num / 10 == 0) {
            decStr = "00$num"
        } else if (num / 100 == 0) {
            decStr = "0$num"
        }
        return decStr
    }


    @Deprecated(message = "Please use the RandomNumberGenerator object to generate random bytes",
        replaceWith = ReplaceWith("randomNumbersGenerator.getSomeBytes(size)", 
                imports = ["com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract"]),
        level = DeprecationLevel.WARNING)
    @Throws(NoSuchAlgorithmException::class)
    fun getSomeBytes(size: Int): ByteArray {
        val rand = SecureRandom.getInstance("SHA1PRNG")
        val bytes = ByteArray(size)
        rand.nextBytes(bytes)
        return bytes
    }

    /**
     * An odd-length input gets a leading zero, so "ABC" becomes "0ABC" and yields [0x0A, 0xBC];
     * digits match case-insensitively.
     */
    fun hexStringToBytes(input: String): ByteArray {
        val tmpHex = if (input.length % 2 > 0) "0" + input else input
        val byteArray: ByteArray = ByteArray(tmpHex.length / 2)
        "0123456789ABCDEF".apply {
            (0 until tmpHex.length step 2).forEach { i ->
                byteArray[i / 2] = ((indexOf(tmpHex[i], ignoreCase = true) shl 4) +
                        indexOf(tmpHex[i + 1], ignoreCase = true)).toByte()
            }
        }
        return byteArray
    }

    /**
     * Strips '#' from both ends, then reverses the bytes so index 0 is the least significant; each
     * byte is read unsigned and weighted by 256^index, e.g. "#0102" gives 2 + 1*256 = 258.
     */
    fun hexStringToInt(input: String): Int {
        return input.trim('#')
            .let { hexStringToBytes(it) }
            .reversedArray()
            .run {

                var sumOfDigits = 0
                map { it.toUByte() }.forEachIndexed { index, digit ->
                    sumOfDigits += (Math.pow(256.0, index.toDouble()) * digit.toInt()).toLong().toInt()
                }
                sumOfDigits
            }
    }

    /**
     * Left-pads to 4 bytes, e.g. [1, 2] becomes [0, 0, 1, 2]; input longer than 4 bytes makes the
     * padding size negative and ByteArray throws.
     */
    fun byteArrayComplementTo32BitEndian(ints: ByteArray): ByteArray {
        val nZeros = 4 - ints.size
        return (ByteArray(nZeros).apply {
            for (i: Int in indices) this[i] = 0
        }).plus(ints)
    }

    fun byteArrayComplementTo64BitEndian(ints: ByteArray): ByteArray {
        val nZeros = 8 - ints.size
        return (ByteArray(nZeros).apply {
            for (i: Int in indices) this[i] = 0
        }).plus(ints)
    }

    fun byteArrayComplementTo96BitEndian(ints: ByteArray): ByteArray {
        val nZeros = 12 - ints.size
        return (ByteArray(nZeros).apply {
            for (i: Int in indices) this[i] = 0
        }).plus(ints)
    }

    /**
     * Each Int keeps only its low 8 bits, so 255 becomes -1 and 256 becomes 0.
     */
    fun byteArrayOfInts(vararg ints: Int) = ByteArray(ints.size) { pos -> ints[pos].toByte() }
}
