package com.garsatia.sharedtemp;

import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI;

import javax.inject.Named;

/**
 * Declares classes to communicate outside between
 * ui features and other domain module logic dependencies
 */

public interface SharedFeatureApi extends BaseFeatureAPI {

    /**
     * Provides the encoder decoder
     *
     * @return EncoderDecoderContract contract
     */

    EncoderDecoderContract getEncoderDecoder();

    /**
     *  EC encryption contract
     */

    @Named("ec encryption") EncryptionContract getEcEncryption();

    /**
     *  RSA encryption contract
     */

    @Named("rsa encryption") EncryptionContract getRsaEncryption();
}
