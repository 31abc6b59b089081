package com.garsatia.threeDS2.main.common.utils.rng

import androidx.annotation.Keep
import java.security.SecureRandom

class RandomNumbersGenerator: RandomNumberGeneratorContract {

    override fun getSomeBytes(length:Int): ByteArray {

        val rng = generateSeededSecureRandom()

        // A negative length throws; zero returns an empty array.
        val bytes = ByteArray(length)

        rng.nextBytes(bytes)

        return bytes
    }

    override fun generateSeededSecureRandom(): SecureRandom {

        // Generate a seed from a first SHA1PRNG instance

        val bytes = ByteArray(32)
        val rng = SecureRandom.getInstance("SHA1PRNG")
        rng.nextBytes(bytes)
        val seed = rng.generateSeed(32)

        // then grab a new SecureRandom and seed it with the generated seed

        return SecureRandom.getInstance("SHA1PRNG").apply {
            // setSeed supplements existing state, so drawing first lets the generator self-seed
            // before the extra seed is added.
            nextBytes(bytes)
            setSeed(seed)
        }
    }

    @Keep
    companion object {}

}
