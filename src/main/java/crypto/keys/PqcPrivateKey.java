/*
 * Private key object that holds the decoded parameters and the attribute set from its PKCS#8
 * structure. Both fields are transient. Java serialization writes the getEncoded bytes after the
 * default fields, and readObject parses them back through PrivateKeyInfo and PrivateKeyCodec to
 * restore both fields. Equality and hashing use only the concatenated head, middle and tail bytes
 * of the parameters, so keys with the same bytes but different attributes compare equal.
 */
package crypto.keys;

import asn1.AttributeSet;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import keycodec.PrivateKeyCodec;
import keycodec.PrivateKeyEncoder;

import params.ParameterSet;
import params.PrivateKeyParams;

import pkcs.PrivateKeyInfo;

import pubnub.util.KeyAlgorithms;
import pubnub.util.KeyUtils;

public final class PqcPrivateKey implements PrivateKey, Key {
    private static final long serialVersionUID = 1L;
    public transient PrivateKeyParams keyParams;
    public transient AttributeSet algorithmId;

    public PqcPrivateKey() {
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The read order must mirror writeObject: default fields first, then one byte array with
        // the encoding.
        in.defaultReadObject();
        PrivateKeyInfo keyInfo = PrivateKeyInfo.getInstance((byte[]) in.readObject());
        this.algorithmId = keyInfo.attributes;
        this.keyParams = (PrivateKeyParams) PrivateKeyCodec.decode(keyInfo);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // getEncoded returns null when encoding throws IOException, and in that case null is what
        // gets written.
        out.writeObject(this.getEncoded());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof PqcPrivateKey) {
            PqcPrivateKey other = (PqcPrivateKey) obj;
            PrivateKeyParams params = this.keyParams;
            byte[] middle = params.middle;
            byte[] tail = params.tail;
            // Both sides are concatenated in the same head, middle, tail order, so equal parts
            // produce equal arrays.
            byte[] encoded = KeyUtils.concatenate(params.head, middle, tail);
            PrivateKeyParams otherParams = other.keyParams;
            byte[] otherMiddle = otherParams.middle;
            byte[] otherTail = otherParams.tail;
            return Arrays.equals(encoded, KeyUtils.concatenate(otherParams.head, otherMiddle, otherTail));
        } else {
            return false;
        }
    }

    @Override
    public final String getAlgorithm() {
        // The cast requires the parameters' parameters field to be a ParameterSet. Its name is
        // mapped through KeyAlgorithms.toName.
        return KeyAlgorithms.toName(((ParameterSet) this.keyParams.parameters).name);
    }

    @Override
    public final byte[] getEncoded() {
        try {
            return PrivateKeyEncoder.encode(this.keyParams, this.algorithmId).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "PKCS#8";
    }

    @Override
    public final int hashCode() {
        PrivateKeyParams params = this.keyParams;
        byte[] middle = params.middle;
        byte[] tail = params.tail;
        // Hashes the same concatenated bytes that equals compares.
        return KeyUtils.hashOf(KeyUtils.concatenate(params.head, middle, tail));
    }
}
