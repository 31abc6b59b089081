/*
 * Supplies random bytes and seeded SecureRandom instances. Both methods can fail with
 * NoSuchAlgorithmException.
 */
package com.garsatia.threeDS2.main.common.utils.rng;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public interface RandomNumberGeneratorContract {

    byte[]getSomeBytes(int number) throws NoSuchAlgorithmException;

    SecureRandom generateSeededSecureRandom() throws NoSuchAlgorithmException;
}
