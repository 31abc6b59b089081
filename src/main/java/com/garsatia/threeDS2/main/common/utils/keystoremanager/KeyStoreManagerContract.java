package com.garsatia.threeDS2.main.common.utils.keystoremanager;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import kotlin.coroutines.Continuation;

/**
 * Declares string encryption and decryption under named key aliases, plus removal of aliases.
 * encryptData and decryptData are suspending calls that resume with a String result. decryptData
 * takes Base64-encoded ciphertext. clear works on a list of aliases at once and may throw
 * KeyStoreException.
 */
public interface KeyStoreManagerContract {

    Object decryptData(
            String alias,
            String encryptedBase64Data,
            Continuation<? super String> continuation
    );

    /**
     * Lists the checked key-lookup and cipher-setup exceptions, so Java callers must catch them
     * even though the result itself comes back through the continuation.
     */
    Object encryptData(
            String alias,
            String dataToEncrypt,
            Continuation<? super String> continuation
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    void clear(List<String> aliases) throws KeyStoreException;
}
