package encryption;

/**
 * Encrypted bytes as they are stored: the IV, then the cipher text.
 */
public class EncryptedData {
    private final byte[] mBytes;

    public EncryptedData(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] getBytes() {
        return mBytes;
    }
}
