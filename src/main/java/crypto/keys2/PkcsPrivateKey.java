/*
 * Holds a private key as the object returned by the Bouncy Castle post-quantum PrivateKeyFactory
 * plus the optional PKCS#8 attribute set, and rebuilds its PKCS#8 encoding from those two on every
 * getEncoded call. Both fields are transient, so Java serialization writes that encoding instead
 * and readObject parses it back into both fields.
 */
package crypto.keys2;

import org.bouncycastle.util.Strings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;

import qw.d_2;

import org.bouncycastle.asn1.ASN1Set;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

public final class PkcsPrivateKey implements PrivateKey, Key {

    private static final long serialVersionUID = 1L;

    /**
     * Set by PkcsKeyFactory.generatePrivate or by readObject; equals, hashCode and getAlgorithm
     * read through it, so it must be set first.
     */
    public transient d_2 key;
    public transient ASN1Set attributes;

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // defaultReadObject comes first to match the order in writeObject; the encoded bytes
        // follow as one array object.
        in.defaultReadObject();

        PrivateKeyInfo info = PrivateKeyInfo.getInstance((byte[]) in.readObject());
        this.attributes = info.getAttributes();
        this.key = (d_2) org.bouncycastle.pqc.crypto.util.PrivateKeyFactory.createKey(info);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(
                getEncoded()
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // equals and hashCode both derive from org.bouncycastle.util.Arrays.clone(key.c), so equal keys hash alike. The
        // attributes never take part in the comparison.
        if (o instanceof PkcsPrivateKey) {
            PkcsPrivateKey other = (PkcsPrivateKey) o;
            return java.util.Arrays.equals(
                    org.bouncycastle.util.Arrays.clone(key.c),
                    org.bouncycastle.util.Arrays.clone(other.key.c)
            );
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        // Strings.toUpperCase does not use the default locale, so the result does not vary with
        // device settings.
        return Strings.toUpperCase(
                key.b.a
        );
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(
                    key,
                    attributes
            ).getEncoded();
        } catch (IOException e) {
            // On an encoding failure the caller gets null, not an exception.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        return org.bouncycastle.util.Arrays.hashCode(
                org.bouncycastle.util.Arrays.clone(key.c)
        );
    }

}
