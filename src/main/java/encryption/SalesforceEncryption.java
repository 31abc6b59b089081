/*
 * Encrypts bytes with AES-GCM under a random 256-bit key per alias, generated on the alias's first
 * use and stored Base64-encoded in private shared preferences. encrypt() puts a fresh 12-byte IV
 * in front of the cipher text, and decrypt() reads the IV back from the first 12 bytes, so both
 * depend on this layout.
 */
package encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption under a key per alias, made on first use and kept in the SDK's private preferences.
 */
public class SalesforceEncryption {
    private static final String KEY_PREFERENCES = "salesforce_encryption_keys";
    private static final int IV_SIZE = 12;

    private final SharedPreferences mKeys;

    public SalesforceEncryption(Context context) {
        mKeys = context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
    }

    public EncryptedData encrypt(String alias, byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the authentication tag length in bits; doFinal appends the tag to the cipher
        // text.
        cipher.init(Cipher.ENCRYPT_MODE, key(alias), new GCMParameterSpec(128, iv));
        byte[] encrypted = cipher.doFinal(data);
        // Example layout: 5 data bytes give 12 IV bytes + 5 cipher bytes + 16 tag bytes = 33
        // bytes.
        byte[] bytes = Arrays.copyOf(iv, IV_SIZE + encrypted.length);
        System.arraycopy(encrypted, 0, bytes, IV_SIZE, encrypted.length);
        return new EncryptedData(bytes);
    }

    /** The data, or null when it does not decrypt under the alias's key. */
    public byte[] decrypt(String alias, byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(alias), new GCMParameterSpec(128, bytes, 0, IV_SIZE));
            return cipher.doFinal(bytes, IV_SIZE, bytes.length - IV_SIZE);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Synchronized so that two first uses of an alias cannot generate and store different keys.
     */
    private synchronized SecretKey key(String alias) throws GeneralSecurityException {
        String stored = mKeys.getString(alias, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        // apply() writes to disk later, but the in-memory preferences already return this key on
        // the next call.
        mKeys.edit().putString(alias, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }
}
