/*
 * Supplies the encryption bindings for the shared graph: two EncryptionContract implementations
 * told apart by Named qualifiers, one RSA and one elliptic-curve, plus one encoder/decoder that
 * the EC implementation receives.
 */
package com.garsatia.sharedtemp.di.modules

import com.garsatia.sharedtemp.encryption.ECDHEncryption
import com.garsatia.sharedtemp.encryption.EncryptionContract
import com.garsatia.sharedtemp.encryption.RSAEncryption
import com.garsatia.sharedtemp.model.CustomEncoderDecoder
import com.garsatia.sharedtemp.model.EncoderDecoderContract
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class SharedModule {

    /**
     * Unscoped, so each injection point asking for the rsa encryption name gets a new
     * RSAEncryption; the qualifier string must match exactly where it is consumed.
     */
    @Provides
    @Named("rsa encryption")
    fun providesRSAEncryption(
        randomNunbersGenerator: RandomNumberGeneratorContract,
    ): EncryptionContract {
        return RSAEncryption(randomNunbersGenerator)
    }

    @Provides
    @Named("ec encryption")
    fun providesECEncryption(
        encoderDecoder: EncoderDecoderContract,
        randomNunbersGenerator: RandomNumberGeneratorContract
    ): EncryptionContract {
        return ECDHEncryption(encoderDecoder, randomNunbersGenerator)
    }

    /**
     * Singleton-scoped, so every EC encryption instance made by one component shares this
     * CustomEncoderDecoder.
     */
    @Provides
    @Singleton
    fun providesEncoderDecoder(): EncoderDecoderContract {
        return CustomEncoderDecoder()
    }
}
